/*
 * Message dialogs whose text is HTML (<b>, <br>, <font color>), with one button that closes them.
 */
package com.renmerel.kit.library.util.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Html;

public class DialogUtils {

    public static void showInfoDialog(Context context, String html) {
        new AlertDialog.Builder(context)
                .setMessage(Html.fromHtml(html))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showDialog(Activity activity, String title, String html) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(Html.fromHtml(html))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
