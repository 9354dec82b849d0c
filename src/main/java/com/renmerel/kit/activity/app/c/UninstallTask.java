/*
 * Uninstalls one app through RootUtils on a background thread. On the main thread it then shows
 * either a success toast naming the package or a root-permission-needed toast. As in the other
 * tasks here, the work and the reporting sit in overridable methods called from doInBackground and
 * onPostExecute.
 */
package com.renmerel.kit.activity.app.c;

import android.os.AsyncTask;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.app.b.AppInfo;
import com.renmerel.kit.activity.app.b.RootUtils;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.ui.ToastUtil;

public class UninstallTask extends AsyncTask<Void, Void, Boolean> {

    private AppInfo info;

    public UninstallTask(AppInfo info) {
        this.info = info;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return uninstallInBackground(voids);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        showUninstallResult(success);
    }

    /**
     * RootUtils 卸载应用
     */
    protected Boolean uninstallInBackground(Void... voids) {
        // Passes the APK source path, not the package name, to RootUtils.uninstall.
        return RootUtils.uninstall(info.getSource());
    }

    /**
     * 显示卸载结果
     */
    protected void showUninstallResult(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            ToastUtil.show(BaseApplication.getApplication().getString(
                    R.string.app_manager_uninstall_success, info.getPkgName()));
        } else {
            ToastUtil.show(R.string.app_manager_root_permission_need);
        }
    }

}
