/*
 * Collects a feedback message, an optional contact and a category, and submits them through
 * StatInitializer when the title bar's right button is tapped. An empty trimmed message is
 * rejected with a toast. Otherwise the feedback is sent, a success toast is shown and the screen
 * closes. Long-pressing the contact image passes it to AppUtils.saveScreenshot.
 */
package com.renmerel.kit.activity.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.renmerel.kit.R;
import com.renmerel.kit.home2.AppUtils;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.init.stat.StatInitializer;
import com.renmerel.kit.library.ui.ToastUtil;

public class FeedbackActivity extends BaseTitleBarActivity {

    private EditText contentInput;

    private EditText contactInput;

    private RadioGroup categoryGroup;

    @Override
    public void refresh() {
        setTitleText(R.string.feedback_title);
        setRightText(R.string.feedback_item_submit);
        setRightVisibility(View.VISIBLE);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentInput = (EditText) this.findViewById(R.id.id_feedback_content_et);
        contactInput = (EditText) this.findViewById(R.id.id_feedback_contact_et);
        categoryGroup = (RadioGroup) this.findViewById(R.id.id_feedback_radio_group);
        final ImageView weChatView = (ImageView) this.findViewById(R.id.id_feedback_contact_we_chat);
        weChatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.saveScreenshot(FeedbackActivity.this, weChatView);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    private void submitFeedback() {
        String content = contentInput.getText().toString().trim();
        String contact = contactInput.getText().toString().trim();
        // Input is trimmed, so whitespace-only text counts as empty. Contact may be empty and is
        // sent as-is.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.feedback_content_empty);
        } else {
            // Stays an empty string when no radio button is checked or the checked id matches
            // neither case.
            String type = "";
            switch (categoryGroup.getCheckedRadioButtonId()) {
                case R.id.id_feedback_advise_radio_btn:
                    type = getString(R.string.feedback_item_advise);
                    break;
                case R.id.id_feedback_bug_radio_btn:
                    type = getString(R.string.feedback_item_bug);
                    break;
            }
            StatInitializer.getInstance(StatInitializer.class).sendFeedback(this, type, content, contact, type);
            ToastUtil.show(R.string.feedback_success);
            // Only the success path closes the screen, so after the empty-message toast the typed
            // contact stays in place.
            this.finish();
        }
    }
}
