/*
 * Reports whether USB debugging and developer options are switched on, by reading the system
 * settings tables.
 */
package com.renmerel.kit.library.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeveloperOptionsUtils
{

    /**
     * API 17 and later read Settings.Global, older versions Settings.Secure. A missing value
     * defaults to 0, so an absent setting reads as disabled and any positive value as enabled.
     */
    public static boolean isAdbEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        } else {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0;
        }
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
        } else {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
        }
    }

}
