/*
 * Screen that percent-encodes or decodes user text as UTF-8 and shows the result.
 * createContentLayout wires two things: a radio group that swaps the input hint and button label
 * between modes, and a button whose click reads the input, picks encode or decode from the checked
 * radio button, and writes the outcome to resultView. The layout and mode strings have base64
 * names. Only the two radio button labels are replaced, at the end of setup.
 */
package com.renmerel.kit.activity.url;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.ui.InputUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

// URL编码
public class UrlEncodeActivity extends BaseTitleBarActivity
{
    private ClearEditText inputEdit;    // 输入框
    private TextView actionButton;      // 执行按钮
    private TextView resultView;        // 结果显示框
    private RadioGroup modeGroup;       // 按钮组

    @Override public void refresh() {
        setTitleText(R.string.url_encode_title);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createContentLayout must run after this, since every findViewById below looks views up
        // in this layout.
        setContentView(R.layout.activity_encrypt_base64);
        createContentLayout();
    }

    protected void createContentLayout() {
        inputEdit = (ClearEditText) findViewById(R.id.id_encrypt_decrypt_edit);

        actionButton = (TextView) findViewById(R.id.id_encrypt_decrypt_btn);
        resultView = (TextView) findViewById(R.id.id_encrypt_decrypt_result);

        modeGroup = (RadioGroup) findViewById(R.id.id_encrypt_decrypt_group);
        // A mode switch changes only the hint and button text; the previous result stays in
        // resultView until the next click.
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.id_decrypt_radio_btn) {
                    inputEdit.setHint(R.string.encrypt_base64_decode_hint);
                    actionButton.setText(R.string.encrypt_base64_decode_btn);
                } else {
                    inputEdit.setHint(R.string.encrypt_base64_encode_hint);
                    actionButton.setText(R.string.encrypt_base64_encode_btn);
                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 隐藏输入法
                InputUtils.hideSoftInput(BaseApplication.getAppContext(), actionButton);
                // 获取输入字符串
                String input = inputEdit.getText().toString();
                // Empty input shakes the field and returns before resultView is touched, so the
                // old result remains visible.
                if (TextUtils.isEmpty(input)) {
                    inputEdit.startShakeAnimation();
                    return;
                }

                // The mode is read from the group at click time. Any checked id other than the
                // decode button means encode.
                boolean isDecode = modeGroup.getCheckedRadioButtonId() == R.id.id_decrypt_radio_btn;
                // Starts empty so that when an exception is thrown, setText below clears the
                // result view.
                String result = "";
                try {
                    if (isDecode) {
                        result = decode(input);
                    } else {
                        result = encode(input);
                    }
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.show(R.string.encrypt_decrypt_handle_empty_toast);
                    }
                } catch (Exception e) {
                    ToastUtil.show(R.string.encrypt_decrypt_handle_empty_toast);
                    ExceptionHandler.handleException(e);
                }
                resultView.setText(result);
            }
        });
        ((RadioButton)findViewById(R.id.id_encrypt_radio_btn)).setText(R.string.url_encode_encode_btn);
        ((RadioButton)findViewById(R.id.id_decrypt_radio_btn)).setText(R.string.url_encode_decode_btn);
    }

    /**
     * Percent-encodes s as UTF-8 in URLEncoder's form style, where spaces become "+", so "a b&c"
     * becomes "a+b%26c". If the charset is unsupported, the exception is handled and the input
     * comes back unchanged.
     */
    private String encode(String s) {
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ExceptionHandler.handleException(e);
        }
        return s;
    }

    /**
     * Reverses encode, so "a+b%26c" becomes "a b&c". Malformed escapes throw
     * IllegalArgumentException, which is not caught here and reaches the click handler.
     */
    private String decode(String s) {
        try {
            s = URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ExceptionHandler.handleException(e);
        }
        return s;
    }
}
