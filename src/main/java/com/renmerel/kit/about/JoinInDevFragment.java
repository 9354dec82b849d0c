/*
 * Shows the join-development page: a slanted text filled with the app name twice and an email, and
 * a WeChat image that saves a screenshot of itself on long press.
 */
package com.renmerel.kit.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.home2.AppUtils;

public class JoinInDevFragment extends BaseMessageFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_join_in_dev;
    }

    @Override
    protected void initViews(View view) {
        TextView textView = view.findViewById(R.id.id_join_in_content);
        textView.getPaint()
                .setTextSkewX(-0.1f);
        String appName = getString(R.string.app_name);
        String email = getString(R.string.library_email);
        // The arguments go in the order app name, app name, email, to match the string's
        // placeholders.
        String content = String.format(getString(R.string.join_dev_content), appName, appName, email);
        textView.setText(content);

        final ImageView weChatView = view.findViewById(R.id.id_join_in_we_chat);
        weChatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.saveScreenshot(getActivity(), weChatView);
                // Returning false leaves the long press unconsumed, so the view's other long-press
                // handling can still run.
                return false;
            }
        });
    }
}
