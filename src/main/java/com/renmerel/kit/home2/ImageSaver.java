/*
 * Writes a Bitmap to a new JPEG file and then registers the file with the media store. saveBitmap
 * opens the stream, compresses, calls scanMedia, and closes the stream in a finally block. Errors
 * from the stream and the scan go to ExceptionHandler and are not thrown.
 */
package com.renmerel.kit.home2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.renmerel.kit.library.util.ExceptionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 将图片保存为JPEG文件并通知媒体库。
 * 注意：存储需要权限
 */
public final class ImageSaver {
    /**
     * Private constructor: only the static methods are used.
     */
    private ImageSaver() {
    }

    /**
     * Returns true only after compression and the media scan have run. It returns false when the
     * file already exists, which it never overwrites, or when the stream cannot be opened.
     */
    public static boolean saveBitmap(Context context, File file,
                                     Bitmap bitmap) {
        if (!file.exists()) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // Quality 100 is the highest JPEG quality, which gives the largest files.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                scanMedia(context, file, "image/jpeg");
                return true;
            } catch (FileNotFoundException e) {
                ExceptionHandler.handleException(e);
            } finally {
                // Runs on both success and failure paths. A failure to close is reported but does
                // not change the value already chosen for return.
                try {
                    if (null != fileOutputStream)
                        fileOutputStream.close();
                } catch (Exception e) {
                    ExceptionHandler.handleException(e);
                }
            }
        }

        return false;
    }

    /**
     * Inserts the file path and MIME type through the content resolver, then sends a media-scanner
     * broadcast for the file's Uri. Any exception is handled here, so saveBitmap's result never
     * depends on the scan.
     */
    private static void scanMedia(Context context, File file,
                                  String mimeType) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }

    }
}
