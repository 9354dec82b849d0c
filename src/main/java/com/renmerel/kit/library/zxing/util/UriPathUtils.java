/*
 * Finds the file path behind a picked picture's Uri: a file Uri's own path, a storage or media
 * document's file, or the media DATA column of a content Uri; null when there is none.
 */
package com.renmerel.kit.library.zxing.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.renmerel.kit.library.util.ExceptionHandler;

public class UriPathUtils {

    public static String getPath(Context context, Uri uri) {
        // A null Uri gives null.
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri's path is returned as it is, without checking that the file exists.
            return uri.getPath();
        }
        // Document Uris exist from KitKat on. A document from any other authority gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // A document id is "<type>:<id>", e.g. "primary:DCIM/a.png" or "image:42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && split.length > 1) {
                // The part after the colon is joined to the external storage directory, so
                // "primary:DCIM/a.png" becomes that directory plus "/DCIM/a.png".
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // The part after the colon is read as a number and looked up as a row of the
                // external images table.
                Uri mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        Long.parseLong(split[1]));
                return queryData(context, mediaUri);
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri);
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row, or null when there is no row or the query fails.
     * Any exception goes to ExceptionHandler, and the cursor is closed on every path.
     */
    private static String queryData(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
