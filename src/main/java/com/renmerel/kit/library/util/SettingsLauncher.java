/*
 * Opens system settings screens built by SettingsIntents. Every start goes through try/catch
 * wrappers, so a missing target activity is passed to ExceptionHandler instead of crashing. There
 * are overloads for both Activity and Context; a call made with an Activity picks the Activity
 * overload.
 */
package com.renmerel.kit.library.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class SettingsLauncher
{

    public static void openDevelopmentSettings(Activity activity) {
        Intent intent = SettingsIntents.developmentSettingsIntent();
        startActivitySafely(activity, intent);
    }

    /**
     * Does nothing below API 23; otherwise the intent carries a package: URI naming this app, so
     * the overlay screen opens on it.
     */
    public static void openOverlayPermissionSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = SettingsIntents.overlayPermissionIntent();
            if (intent != null) {
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
            }
            startActivitySafely(activity, intent);
        }
    }

    public static void openAccessibilitySettings(Context context) {
        Intent intent = SettingsIntents.accessibilitySettingsIntent();
        startActivitySafely(context, intent);
    }

    /**
     * Only ActivityNotFoundException is caught; any other exception from startActivity reaches the
     * caller.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ExceptionHandler.handleException(e);
        }

    }

    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ExceptionHandler.handleException(e);
        }
    }

    /**
     * The result arrives later in the activity's onActivityResult under the given code, unless no
     * activity matched.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int code) {
        try {
            activity.startActivityForResult(intent, code);
        } catch (ActivityNotFoundException e) {
            ExceptionHandler.handleException(e);
        }

    }

    /**
     * Opens the system details screen for packageName; if the launch fails, the error goes to
     * ExceptionHandler and no result is delivered.
     */
    public static void openAppDetailsSettings(Activity activity, String packageName, int requestCode) {
        try {
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ExceptionHandler.handleException(e);
        }
    }

}
