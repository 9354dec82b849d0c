/*
 * Toasts shown through the application context, so any thread-free caller can show one.
 */
package com.renmerel.kit.library.ui;

import android.widget.Toast;

import com.renmerel.kit.library.BaseApplication;

public class ToastUtil {

    public static void show(int resId) {
        show(BaseApplication.getAppContext().getString(resId));
    }

    public static void show(CharSequence text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_LONG).show();
    }
}
