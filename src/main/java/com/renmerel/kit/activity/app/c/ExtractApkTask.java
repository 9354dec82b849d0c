/*
 * Extracts one app on a background thread and reports the outcome with a long toast on the main
 * thread. For this app's own package it saves the launcher icon through AppUtils.saveIcon instead
 * of copying an APK; for any other package it calls AppUtils.extractApk. Each instance runs only
 * once, so callers create a new one for every extraction.
 */
package com.renmerel.kit.activity.app.c;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.app.b.AppInfo;
import com.renmerel.kit.activity.app.b.AppUtils;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.FileUtils;

import java.io.File;

/**
 * 抽取任务
 *
 */
public class ExtractApkTask extends AsyncTask<Void, Void, Boolean> {

    private AppInfo info;

    public ExtractApkTask(AppInfo info) {
        this.info = info;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return extractInBackground(voids);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        showExtractResult(success);
    }

    /**
     * 后台抽取
     */
    protected Boolean extractInBackground(Void... voids) {
        boolean success;
        //如果是本应用自身，则保存应用图标
        if (TextUtils.equals(BaseApplication.getApplication().getPackageName(), info.getPkgName())) {
            success = AppUtils.saveIcon(BaseApplication.getAppContext(), info);
        } else {
            success = AppUtils.extractApk(info);
        }
        return success;
    }

    /**
     * 显示抽取结果
     */
    protected void showExtractResult(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // Rebuilds the same folder path as AppUtils.getExtractDir, so the toast shows where
            // the file went, followed by its base name without an extension.
            String extractDirPath = FileUtils.getAppDirectory() + File.separator + "Extract" + File.separator;
            ToastUtil.showLong(BaseApplication.getApplication().getString(
                    R.string.app_manager_extract_apk_done_toast, extractDirPath, AppUtils.getExtractName(info)));
        } else {
            ToastUtil.showLong(BaseApplication.getApplication().getString(
                    R.string.app_manager_extract_apk_failure_toast));
        }
    }

}
