/*
 * Encodes or decodes Base64 text. The radio group changes only the input hint and the button
 * label. The click handler reads the checked radio id at press time, so the direction is chosen
 * when the button is pressed, not when the radio changes. Empty input makes the field shake;
 * otherwise the converted text, or an empty string on failure, goes to the result view.
 */
package com.renmerel.kit.encrypt;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.encoding.Base64Util;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.ui.InputUtils;

public class EncryptBase64Fragment extends BaseMessageFragment {
    /**
     * Its checked id picks the direction: the decode radio means decode, and any other id means
     * encode.
     */
    private RadioGroup modeGroup;
    private ClearEditText inputEdit;
    private TextView resultView;
    private TextView actionButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_encrypt_base64;
    }

    @Override
    protected void initViews(View view) {
        inputEdit = (ClearEditText) view.findViewById(R.id.id_encrypt_decrypt_edit);
        actionButton = (TextView) view.findViewById(R.id.id_encrypt_decrypt_btn);
        resultView = (TextView) view.findViewById(R.id.id_encrypt_decrypt_result);
        modeGroup = (RadioGroup) view.findViewById(R.id.id_encrypt_decrypt_group);
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Any id other than the decode radio, including -1 when nothing is checked, falls
                // back to the encode labels.
                if (id == R.id.id_decrypt_radio_btn) {
                    inputEdit.setHint(R.string.encrypt_base64_decode_hint);
                    actionButton.setText(R.string.encrypt_base64_decode_btn);
                } else {
                    inputEdit.setHint(R.string.encrypt_base64_encode_hint);
                    actionButton.setText(R.string.encrypt_base64_encode_btn);
                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden on every press, even when the input turns out to be
                // empty.
                InputUtils.hideSoftInput(BaseApplication.getAppContext(), actionButton);
                String input = inputEdit.getText()
                        .toString();
                if (TextUtils.isEmpty(input)) {
                    inputEdit.startShakeAnimation();
                } else {
                    boolean isDecrypt = modeGroup.getCheckedRadioButtonId() == R.id.id_decrypt_radio_btn;
                    // Because the result starts empty, a thrown exception still clears the result
                    // view instead of leaving the previous output there.
                    String result = "";
                    try {
                        if (isDecrypt) {
                            result = base64Decode(input);
                        } else {
                            result = base64Encode(input);
                        }
                        // An empty result from a call that did not throw shows the same toast as a
                        // failure.
                        if (TextUtils.isEmpty(result)) {
                            ToastUtil.show(R.string.encrypt_decrypt_handle_empty_toast);
                        }
                    } catch (Exception e) {
                        ToastUtil.show(R.string.encrypt_decrypt_handle_empty_toast);
                        ExceptionHandler.handleException(e);
                    }

                    // This runs after both success and failure, so the view always reflects the
                    // latest press.
                    resultView.setText(result);
                }
            }
        });
    }

    private String base64Encode(String content) {
        return Base64Util.encode(content);
    }

    private String base64Decode(String content) {
        return Base64Util.decode(content);
    }
}
