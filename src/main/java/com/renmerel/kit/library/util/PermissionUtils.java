/*
 * Checks whether this app holds a given permission, through PackageManager and the application
 * context.
 */
package com.renmerel.kit.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renmerel.kit.library.BaseApplication;

public class PermissionUtils
{

    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    /**
     * Compares the check result against PERMISSION_GRANTED for the app's own package; anything
     * else, including a permission the app never declared, reads as not granted.
     */
    public static boolean hasPermission(String permission) {
        Context context = BaseApplication.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        int result = packageManager.checkPermission(permission, packageName);
        return result == PackageManager.PERMISSION_GRANTED;
    }

}
