/*
 * Donating through WeChat: the pay QR image is written to a PNG file, then sent to WeChat, where
 * it can be opened and scanned.
 */
package com.renmerel.kit.resids;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.SettingsLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFiles {

    private static final String WE_CHAT_PACKAGE = "com.tencent.mm";

    public static String getWeChatPackage() {
        return WE_CHAT_PACKAGE;
    }

    /**
     * Writes the bitmap as a PNG at path, creating its folder; false when that fails.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return saved;
        } catch (IOException e) {
            ExceptionHandler.handleException(e);
            return false;
        }
    }

    public static void openInWeChat(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WE_CHAT_PACKAGE);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        SettingsLauncher.startActivitySafely(activity, intent);
    }
}
