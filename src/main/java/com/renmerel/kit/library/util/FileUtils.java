/*
 * File helpers built around an app folder named SmartDev at the external storage root. They create
 * that folder, create empty files, delete trees, and save a bitmap there as a JPEG before
 * registering it with the system gallery. Failures come back as false, null or an empty string,
 * and exceptions are passed to ExceptionHandler.
 */
package com.renmerel.kit.library.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renmerel.kit.library.log.SmartLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils
{

    public static final String APP_DIR_NAME = "SmartDev";

    public static String getAppDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DIR_NAME;
    }

    /**
     * True when the folder already exists, or when mkdirs created it along with any missing
     * parents.
     */
    public static boolean ensureAppDirectory() {
        boolean success = false;
        File directory = new File(getAppDirectory());
        if (!directory.exists()) {
            success = directory.mkdirs();
        } else {
            success = true;
        }
        return success;
    }

    /**
     * Returns null for an empty path or name, when the file already exists, or on an I/O failure,
     * so a non-null result is always a newly created empty file. A separator is added only if
     * filePath lacks one: "/a" and "x" give "/a/x".
     */
    public static File createFile(String filePath, String fileName) {
        File file = null;
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            filePath = filePath.endsWith(File.separator)
                    ? filePath + fileName
                    : filePath + File.separator + fileName;
            file = new File(filePath);
            try {
                boolean success = file.createNewFile();
                if (!success) {
                    file = null;
                }
            } catch (IOException e) {
                file = null;
                ExceptionHandler.handleException(e);
            }

        }
        return file;
    }

    /**
     * Deletes children depth-first before the directory itself. The result reflects only the
     * top-level delete; null counts as success, while a missing non-directory or a directory whose
     * children cannot be listed gives false.
     */
    public static boolean deleteRecursively(File file) {
        if (null == file) {
            return true;
        } else {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null) {
                    return false;
                }
                for (File child : files) {
                    deleteRecursively(child);
                }
                return file.delete();
            } else {
                if (file.exists()) {
                    return file.delete();
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 into the app folder, inserts it into MediaStore,
     * then broadcasts a media scan for the file. Returns the saved file's path, or an empty string
     * if any step throws.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        String appDirectory = FileUtils.getAppDirectory();
        // 首先保存图片
        File appDir = new File(appDirectory);
        if (!appDir.exists()) {
            // mkdir creates only the final level, and its result is logged rather than checked; a
            // failed create shows up later as an exception from the output stream.
            boolean create = appDir.mkdir();
            SmartLog.log("create = " + create);
        }
        File file = new File(appDir, fileName);
        try {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            }

            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);

            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);

            return appDirectory + File.separator + fileName;
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
            return "";
        }
    }

}
