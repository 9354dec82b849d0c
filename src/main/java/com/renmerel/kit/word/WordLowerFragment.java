/*
 * Converts the entered text to upper or lower case according to a radio group, and shows the
 * result in a field that stays hidden until the first conversion. The button label follows the
 * checked radio through updateButtonText, which is called once at setup and again on every
 * selection change. The click handler reads the checked id again at press time to choose the
 * conversion.
 */
package com.renmerel.kit.word;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.util.ui.InputUtils;

public class WordLowerFragment extends BaseMessageFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_lower;
    }

    @Override
    protected void initViews(final View rootView) {
        final ClearEditText srcEdit = rootView.findViewById(R.id.id_word_lower_src_edit);
        final EditText resultEdit = rootView.findViewById(R.id.id_word_lower_result);
        resultEdit.setVisibility(View.GONE);

        final RadioGroup caseGroup = rootView.findViewById(R.id.id_word_factory_lower_group);
        final TextView button = rootView.findViewById(R.id.id_word_lower_button);
        // Sets the label for the initial selection, since the listener only fires on later
        // changes.
        updateButtonText(caseGroup.getCheckedRadioButtonId(), button);

        caseGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateButtonText(checkedId, button);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideSoftInput(BaseApplication.getAppContext(), rootView);
                String srcStr = srcEdit.getText().toString().trim();
                // Input that is empty after trimming only shakes the field, and any earlier result
                // stays shown.
                if (TextUtils.isEmpty(srcStr)) {
                    srcEdit.startShakeAnimation();
                } else {
                    String resultStr;
                    // Any id other than the upper radio, including -1 when nothing is checked,
                    // leads to lower case. Both conversions use the default locale.
                    if (caseGroup.getCheckedRadioButtonId() == R.id.id_word_factory_upper_radio) {
                        resultStr = srcStr.toUpperCase();
                    } else {
                        resultStr = srcStr.toLowerCase();
                    }

                    resultEdit.setText(resultStr);
                    resultEdit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void updateButtonText(int id, TextView button) {
        // Uses the same test as the click handler, so the label always names the conversion a
        // press will perform.
        if (id == R.id.id_word_factory_upper_radio) {
            button.setText(getString(R.string.word_factory_lower_upper_text));
        } else {
            button.setText(getString(R.string.word_factory_lower_lower_text));
        }
    }
}
