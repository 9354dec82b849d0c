/*
 * Puts plain text on the system clipboard through the application context, optionally confirming
 * with a toast.
 */
package com.renmerel.kit.library.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.ResourceIds;
import com.renmerel.kit.library.ui.ToastUtil;

public class ClipboardUtils
{

    public static void copyToClipboard(String string) {
        copyToClipboard(string, false);
    }

    /**
     * A null or empty string is never copied; with showToast it shows the empty-copy message
     * instead. The clip label is null, and the new clip replaces whatever was on the clipboard.
     */
    public static void copyToClipboard(String string, boolean showToast) {
        if (TextUtils.isEmpty(string)) {
            if (showToast) {
                ToastUtil.show(ResourceIds.string.ab_get_signature_copy_empty);
            }
        } else {
            Context context = BaseApplication.getAppContext();
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, string);
            clipboardManager.setPrimaryClip(clipData);
            if (showToast) {
                ToastUtil.show(ResourceIds.string.ab_get_signature_copy_to_clipboard_success);
            }
        }
    }

}
