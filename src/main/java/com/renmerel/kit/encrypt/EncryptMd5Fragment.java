/*
 * Computes an MD5 digest with an optional salt and an optional repeat count. Two checkboxes show
 * or hide the salt and count fields and clear them on every toggle, so a hidden field is always
 * empty. On click, the handler checks the message, then the salt if its box is checked, then the
 * count if its box is checked. md5Hash then chooses between plain, repeated, salted, and
 * salted-then-repeated hashing.
 */
package com.renmerel.kit.encrypt;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.library.digest.Md5Util;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.ui.InputUtils;

public class EncryptMd5Fragment extends BaseMessageFragment {
    private EditText inputEdit;
    private TextView resultView;
    private TextView actionButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_encrypt_md5;
    }

    @Override
    protected void initViews(View view) {
        actionButton = (TextView) view.findViewById(R.id.id_encrypt_md5_btn);
        resultView = (TextView) view.findViewById(R.id.id_encrypt_md5_result);
        inputEdit = (EditText) view.findViewById(R.id.id_encrypt_md5_edit);
        final ClearEditText saltEdit = (ClearEditText) view.findViewById(R.id.id_encrypt_md5_salt_edit);
        final ClearEditText timeEdit = (ClearEditText) view.findViewById(R.id.id_encrypt_md5_time_edit);
        final CheckBox saltCheck = (CheckBox) view.findViewById(R.id.id_encrypt_md5_salt_radio_btn);
        final CheckBox timeCheck = (CheckBox) view.findViewById(R.id.id_decrypt_md5_time_radio_btn);

        saltCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing on each toggle leaves an unchecked field empty, and md5Hash treats an
                // empty field as unused; without this, a hidden salt would still be applied.
                saltEdit.setText("");
                saltEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        timeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                timeEdit.setText("");
                timeEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideSoftInput(getActivity(), actionButton);
                String message = inputEdit.getText()
                        .toString();
                // An empty message gets a toast, while an empty salt or count field gets a shake
                // instead.
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.show(R.string.encrypt_decrypt_empty_toast);
                } else {
                    String salt = saltEdit.getText()
                            .toString();
                    // A checked box with an empty salt shakes the field and stops. When the box is
                    // unchecked, the salt is already empty and passes through as unused.
                    if (saltCheck.isChecked() && TextUtils.isEmpty(salt)) {
                        saltEdit.startShakeAnimation();
                    } else {
                        String time = timeEdit.getText()
                                .toString();
                        if (timeCheck.isChecked() && TextUtils.isEmpty(time)) {
                            timeEdit.startShakeAnimation();
                        } else {
                            // The result stays empty if md5Hash throws, for example on count text
                            // Integer.valueOf cannot parse, so the result view is cleared.
                            String result = "";
                            try {
                                result = md5Hash(message, salt, time);
                            } catch (Exception e) {
                                ToastUtil.show(R.string.encrypt_decrypt_handle_empty_toast);
                                ExceptionHandler.handleException(e);
                            }
                            resultView.setText(result);
                        }
                    }
                }
            }
        });
    }

    /**
     * The branch depends on which inputs are empty. With neither salt nor count, it uses md5. With
     * only a count, it uses md5Repeated on the message. With only a salt, it uses md5Salted. With
     * both, it runs md5Repeated on the salted digest. For example, salt "s" and count "3" give
     * md5Repeated(md5Salted(message, "s"), 3).
     */
    private String md5Hash(String message, String salt, String time) {
        String result;
        boolean emptySalt = TextUtils.isEmpty(salt);
        boolean emptyTime = TextUtils.isEmpty(time);
        if (emptySalt) {
            if (emptyTime) {
                result = Md5Util.md5(message);
            } else {
                // Integer.valueOf throws NumberFormatException for non-numeric text or text
                // outside the int range, and the click handler catches it.
                int timeInt = Integer.valueOf(time);
                result = Md5Util.md5Repeated(message, timeInt);
            }
        } else {
            result = Md5Util.md5Salted(message, salt);
            if (!emptyTime) {
                int timeInt = Integer.valueOf(time);
                result = Md5Util.md5Repeated(result, timeInt);
            }
        }
        return result;
    }
}
