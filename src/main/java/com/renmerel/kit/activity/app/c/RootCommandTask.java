/*
 * Runs RootUtils.execute with the given path on a background thread. Back on the main thread, it
 * shows the caller's message if the result is true, or a root-permission-needed message otherwise.
 * runCommand and showResult hold the work so subclasses can override them.
 */
package com.renmerel.kit.activity.app.c;

import android.os.AsyncTask;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.app.b.RootUtils;
import com.renmerel.kit.library.ui.ToastUtil;

/**
 * @Description:脚本（Shell命令）执行任务
 */
public class RootCommandTask extends AsyncTask<Void, Void, Boolean> {

    private String path;

    private String message;

    public RootCommandTask(String path, String message) {
        this.path = path;
        this.message = message;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return runCommand(voids);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        showResult(success);
    }

    protected Boolean runCommand(Void... voids) {
        return RootUtils.execute(path);
    }

    protected void showResult(Boolean success) {
        // Calls the base result hook, which does nothing by default, before showing the toast.
        super.onPostExecute(success);
        if (success) {
            ToastUtil.show(message);
        } else {
            ToastUtil.show(R.string.app_manager_root_permission_need);
        }
    }
}
