/*
 * Preferences stored under "pref_top_activity" that decide whether the top-activity floating
 * window may show. The window is enabled only when the saved switch is on and the app is allowed
 * to draw overlays.
 */
package com.renmerel.kit.accessibility.top;

import android.os.Build;
import android.provider.Settings;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.prefs.BasePreferences;

public class TopSettings extends BasePreferences {

    @Override
    public String getPreferenceName() {
        return "pref_top_activity";
    }

    //开启显示顶部悬浮窗
    public boolean isShowWindowEnabled() {
        return getBoolean(getContext().getString(AppResources.Strings.ab_pref_key_top_activity_show_window), false);
    }

    //Android 7.1.1以上系统开启悬浮窗权限后，点亮开关，才能显示顶部悬浮窗
    boolean canDrawOverlay() {
        boolean overlay = true;
        // Below Android 7.1 (N_MR1) no check is made, and permission counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            overlay = Settings.canDrawOverlays(BaseApplication.getAppContext());
        }
        return overlay;
    }


    boolean isTopEnabled() {
        // Example: switch on but overlay permission denied on Android 8.0 gives false.
        return isShowWindowEnabled() && canDrawOverlay();
    }
}
