/*
 * Checks the feedback form. Whitespace-only content is refused with a toast. Filled content is
 * sent as one statistics event carrying the form fields as attributes, and then the screen
 * finishes. Records are counted from the statistics list's size before the clicks, so only the new
 * event is checked. A long press on the QR image afterwards saves a JPEG whose path is read back
 * from the toast.
 */
package com.renmerel.kit.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.baidu.mobstat.StatService;
import com.renmerel.kit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {

    @Test
    public void blankContentIsRefusedFeedbackIsSentAsTheStatisticsEventAndTheCodeSaves() {
        Activity activity = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
        EditText content = activity.findViewById(R.id.id_feedback_content_et);
        EditText contact = activity.findViewById(R.id.id_feedback_contact_et);
        // The statistics record list; its size before the clicks is noted so only new records
        // count.
        List<String> records = StatService.getRecords();
        int before = records.size();

        // Whitespace-only content counts as empty, even though the contact field is filled.
        content.setText("   ");
        contact.setText("qq 12345");
        activity.findViewById(R.id.id_title_bar_right_one).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast().toString());
        assertFalse(activity.isFinishing());
        // The refused attempt adds no record and leaves the screen open.
        assertEquals(before, records.size());

        // The surrounding spaces are trimmed before sending, as the content attribute shows.
        content.setText(" 扫码后闪退 ");
        ((RadioButton) activity.findViewById(R.id.id_feedback_bug_radio_btn)).setChecked(true);
        activity.findViewById(R.id.id_title_bar_right_one).performClick();
        // The newest record is the feedback event, with id 90000, label Feedback and attributes
        // for title, content, contact, bug and other.
        String event = records.get(records.size() - 1);
        assertTrue(event, event.startsWith("event 90000 Feedback "));
        for (String attr : new String[]{"title=问题", "content=扫码后闪退", "contact=qq 12345", "bug=问题", "other=暂无"}) {
            assertTrue(event, event.contains(attr));
        }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast().toString());
        // Sending finishes the screen, yet its views still answer the long press below.
        assertTrue(activity.isFinishing());

        // a long press on the WeChat code saves its picture
        activity.findViewById(R.id.id_feedback_contact_we_chat).performLongClick();
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The toast ends with the saved path, a SmartDev_ .jpg file inside a SmartDev folder, and
        // the file there is not empty.
        assertTrue(toast, toast.matches("截图已保存到 .*/SmartDev/SmartDev_.*\\.jpg"));
        assertTrue(new File(toast.substring("截图已保存到 ".length())).length() > 0);
    }
}
