/*
 * Factory methods that return intents for standard system settings screens and an image picker.
 * None of them starts an activity, so callers such as SettingsLauncher launch the intents and
 * handle missing targets.
 */
package com.renmerel.kit.library.util;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class SettingsIntents
{

    /**
     * Explicitly targets the Settings app's DevelopmentSettings component, so resolution depends
     * on that class existing on the device rather than on an intent filter.
     */
    public static Intent developmentSettingsIntent() {
        ComponentName target = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
        Intent intent = new Intent();
        intent.setComponent(target);
        intent.setAction("android.intent.action.View");
        return intent;
    }

    /**
     * Returns null below API 23; callers must handle null.
     */
    public static Intent overlayPermissionIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        }
        return null;
    }

    public static Intent notificationListenerIntent() {
        // The action is a literal string, so this compiles and returns an intent on every API
        // level; whether a screen handles it depends on the device.
        return new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
    }

    public static Intent accessibilitySettingsIntent() {
        return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    }

    public static Intent settingsIntent() {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    public static Intent locationSettingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    public static Intent bluetoothSettingsIntent() {
        return new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
    }

    public static Intent dateSettingsIntent() {
        return new Intent(Settings.ACTION_DATE_SETTINGS);
    }

    public static Intent soundSettingsIntent() {
        return new Intent(Settings.ACTION_SOUND_SETTINGS);
    }

    public static Intent localeSettingsIntent() {
        return new Intent(Settings.ACTION_LOCALE_SETTINGS);
    }

    public static Intent imagePickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

}
