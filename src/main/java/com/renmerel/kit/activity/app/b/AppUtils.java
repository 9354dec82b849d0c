/*
 * Static helpers that work out where extracted files go, write them there, and build a share
 * intent. Every output file name comes from getExtractName, so extractApk, getExtractFile and
 * saveIcon all use the same base name inside the Extract folder under FileUtils.getAppDirectory().
 */
package com.renmerel.kit.activity.app.b;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;


import com.renmerel.kit.R;
import com.renmerel.kit.library.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtils {

    /**
     * 获得抽取目录对象
     */
    public static File getExtractDir() {
        // Only builds the path; nothing here creates the folder.
        return new File(FileUtils.getAppDirectory() + File.separator + "Extract");
    }

    /**
     * 抽取应用
     */
    public static Boolean extractApk(AppInfo appInfo) {
        Boolean extracted = false;
        File source = new File(appInfo.getSource());
        File dest = AppUtils.getExtractFile(appInfo);
        try {
            // extracted becomes true only if this call returns without an IOException; any other
            // exception is not caught here.
            org.apache.commons.io.FileUtils.copyFile(source, dest);
            extracted = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return extracted;
    }

    /**
     * 得到抽取结果的名称
     */
    public static String getExtractName(AppInfo appInfo) {
        // Joins name and version with an underscore, so name Notes and version 2.0 give Notes_2.0;
        // two apps with the same name and version map to the same file.
        return appInfo.getName() + "_" + appInfo.getVersion();
    }

    /**
     * 得到抽取时保存的文件对象
     */
    public static File getExtractFile(AppInfo appInfo) {
        return new File(getExtractDir().getPath() + File.separator + AppUtils.getExtractName(appInfo) + ".apk");
    }

    /**
     * 创建分享 Intent 对象
     */
    public static Intent createShareIntent(File file) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        // A file scheme Uri that points straight at the extracted path.
        Uri uri = Uri.fromFile(file);
        i.putExtra(Intent.EXTRA_STREAM, uri);
        i.setType("application/vnd.android.package-archive");
        // NEW_TASK allows the intent to be started from a context that is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    /**
     * 将本应用的图标先写入缓存目录，再移动到抽取目录
     */
    public static Boolean saveIcon(Context context, AppInfo appInfo) {
        Boolean saved = false;
        File file = new File(AppUtils.getExtractDir().getPath(), AppUtils.getExtractName(appInfo) + ".png");
        FileOutputStream fileOutputStream;
        try {
            // The icon is first written into the app's cache directory under the same base name,
            // then passed together with the target file to Commons IO's FileUtils.moveFile.
            File tempFile = new File(context.getCacheDir(), AppUtils.getExtractName(appInfo) + ".png");
            fileOutputStream = new FileOutputStream(tempFile);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            // A file left by an earlier extraction is replaced, as extractApk's copy does.
            file.delete();
            org.apache.commons.io.FileUtils.moveFile(tempFile, file);
            saved = true;
        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught before its parent IOException; both leave saved
            // false.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saved;
    }
}
