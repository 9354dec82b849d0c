package com.renmerel.kit.library.ui.tab.helper;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renmerel.kit.library.ui.tab.widget.MsgView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgViewHelperTest {

    @Test
    public void badgeIsDotDigitPillOrCapped() {
        RelativeLayout parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        MsgView msg = new MsgView(parent.getContext());
        parent.addView(msg, new RelativeLayout.LayoutParams(1, 1));
        float density = msg.getResources().getDisplayMetrics().density;

        MsgViewHelper.setUnreadCount(msg, 0);
        assertEquals("", msg.getText().toString());
        assertEquals((int) (5 * density), msg.getLayoutParams().height);

        MsgViewHelper.setUnreadCount(msg, 7);
        assertEquals("7", msg.getText().toString());
        assertEquals((int) (18 * density), msg.getLayoutParams().width);

        MsgViewHelper.setUnreadCount(msg, 42);
        assertEquals("42", msg.getText().toString());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, msg.getLayoutParams().width);

        MsgViewHelper.setUnreadCount(msg, 100);
        assertEquals("99+", msg.getText().toString());
    }
}
