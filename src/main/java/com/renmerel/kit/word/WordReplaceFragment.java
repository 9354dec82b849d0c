/*
 * Replaces every occurrence of one string with another in the source text. The click handler
 * checks the source, search and replacement fields in that order and shakes the first one that is
 * empty after trimming. Only when all three hold text does it show the replaced result.
 */
package com.renmerel.kit.word;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renmerel.kit.R;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.util.ui.InputUtils;

public class WordReplaceFragment extends BaseMessageFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_replace;
    }

    @Override
    protected void initViews(final View rootView) {
        final ClearEditText srcEdit = rootView.findViewById(R.id.id_word_replace_src_edit);
        final ClearEditText lEdit = rootView.findViewById(R.id.id_word_replace_left_edit);
        final ClearEditText rEdit = rootView.findViewById(R.id.id_word_replace_right_edit);
        final EditText resultEdit = rootView.findViewById(R.id.id_word_replace_result);
        resultEdit.setVisibility(View.GONE);

        View button = rootView.findViewById(R.id.id_word_replace_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideSoftInput(BaseApplication.getAppContext(), rootView);
                String srcStr = srcEdit.getText().toString().trim();
                // Because all three fields are trimmed and must be non-empty, a replacement with
                // an empty or whitespace-only string cannot be requested.
                if (TextUtils.isEmpty(srcStr)) {
                    srcEdit.startShakeAnimation();
                } else {
                    String leftStr = lEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(leftStr)) {
                        lEdit.startShakeAnimation();
                    } else {
                        String rightStr = rEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(rightStr)) {
                            rEdit.startShakeAnimation();
                        } else {
                            // String.replace works on literal text, not a regex, and replaces
                            // every match from left to right: a-b-c with - and + gives a+b+c.
                            String resultStr = srcStr.replace(leftStr, rightStr);
                            resultEdit.setText(resultStr);
                            // The result field stays visible after later presses that stop at an
                            // empty input, still holding the last result.
                            resultEdit.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
}
