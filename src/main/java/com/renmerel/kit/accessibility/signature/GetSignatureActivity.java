/*
 * Lets the user type an application's package name, fetches that package's signature through
 * PackageSignatureUtils, shows it and offers to copy it to the clipboard. onCreate sets the layout
 * and then calls createContentLayout to wire the get button, the copy view and the edit box.
 * onClick fills resultView, and updateVisibility decides whether the result and copy views show.
 * Clearing the edit box hides both views again, so an old result never sits beside an empty field.
 */
package com.renmerel.kit.accessibility.signature;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.util.ClipboardUtils;
import com.renmerel.kit.library.util.PackageSignatureUtils;
import com.renmerel.kit.library.util.ui.DialogUtils;

/**
 * 获取签名
 */
public class GetSignatureActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * resultView holds either the signature or the not-found message; copyView copies whatever
     * text resultView holds at that moment.
     */
    private TextView resultView, copyView;
    private ClearEditText editText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.ab_get_signature_activity);
        // Must run after setContentView, because every view it looks up comes from that layout.
        createContentLayout();
    }

    @Override
    public void refresh() {
        // Sets the title and a right-side button that opens an HTML instruction dialog explaining
        // how to find a package name.
        setTitleText(getString(AppResources.Strings.ab_get_signature_title));
        setRightText(AppResources.Strings.library_btn_instruction);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showInfoDialog(GetSignatureActivity.this,
                        "<b>如何使用？</b><br>编辑框内输入指定应用的包名，" +
                                "然后点击 [获取签名] 即可</br>" +
                                "<br><br><b>如何获取指定应用的包名？</b><br>" +
                                "1.返回主界面" +
                                "</br>" +
                                "<br>2.点击 [当前Activity] 功能" +
                                "</br>" +
                                "<br>3.打开悬浮窗开关" +
                                "</br>" +
                                "<br>4.打开指定应用</br>" +
                                "<br>5.顶部悬浮窗第一行就是应用的包名</br>" +
                                "<br><br><b>未安装指定应用怎么办？</b>" +
                                "<br>方法1：应用市场下载指定应用</br><br>" +
                                "方法2：网上直接搜指定应用的包名</br>");
            }
        });
    }


    private void createContentLayout() {
        findViewById(AppResources.Ids.id_ab_get_signature_get).setOnClickListener(this);
        resultView = (TextView) findViewById(AppResources.Ids.id_ab_get_signature_result);
        copyView = (TextView) findViewById(AppResources.Ids.id_ab_get_signature_copy_to_clipboard);
        copyView.setOnClickListener(this);
        editText = (ClearEditText) findViewById(AppResources.Ids.id_ab_get_signature_edit);
        // Only afterTextChanged acts, and only when the field becomes empty; editing to new text
        // keeps the old result until the get button is pressed again.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    updateVisibility(false, false);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Ids.id_ab_get_signature_get) {
            String packageName = editText.getText().toString();
            // With empty input the field shakes and no lookup is made.
            if (TextUtils.isEmpty(packageName)) {
                editText.startShakeAnimation();
                return;
            }

            String signature = PackageSignatureUtils.getPackageSignature(this, packageName);
            // A null or empty signature shows the not-found string with the copy view hidden, so
            // the placeholder message cannot be copied.
            if (TextUtils.isEmpty(signature)) {
                resultView.setText(AppResources.Strings.ab_get_signature_null);
                updateVisibility(true, false);
            } else {
                resultView.setText(signature);
                updateVisibility(true, true);
            }
        } else if (id == AppResources.Ids.id_ab_get_signature_copy_to_clipboard) {
            // The copy view is visible only after a successful lookup, so this normally copies the
            // signature text.
            ClipboardUtils.copyToClipboard(resultView.getText().toString(), true);
        }
    }


    /**
     * showResult drives resultView and showCopyText drives copyView; callers pass (false, false)
     * to clear, (true, false) for not found and (true, true) for a found signature.
     */
    private void updateVisibility(boolean showResult, boolean showCopyText) {
        resultView.setVisibility(showResult ? View.VISIBLE : View.GONE);
        copyView.setVisibility(showCopyText ? View.VISIBLE : View.GONE);
    }
}
