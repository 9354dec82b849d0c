/*
 * Runs shell commands as root: each command is written to a `su` shell, and the result is true only
 * when that shell exits with 0. Without su (or when root is refused) the result is false.
 */
package com.renmerel.kit.activity.app.b;

import com.renmerel.kit.library.util.ExceptionHandler;

import java.io.DataOutputStream;
import java.io.IOException;

public class RootUtils {

    /**
     * Removes an installed APK file, e.g. a system app's, after remounting /system writable.
     */
    public static boolean uninstall(String apkPath) {
        return execute("mount -o remount,rw /system\nrm -f " + apkPath);
    }

    public static boolean execute(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\nexit $?\n");
            os.flush();
            os.close();
            return process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            ExceptionHandler.handleException(e);
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
