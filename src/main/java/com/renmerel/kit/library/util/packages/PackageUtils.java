/*
 * Whether an app is installed on this device.
 */
package com.renmerel.kit.library.util.packages;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name gives false without calling the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // Flags 0 ask for no extra package details. getPackageInfo throws
            // NameNotFoundException for a package that is not installed, which is turned into
            // false below.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
