/*
 * Reads and writes the settings flags through BasePreferences, with a file name and keys taken
 * from string resources via getContext() on each call. The splash, message push and notification
 * flags read true until stored otherwise.
 */
package com.renmerel.kit.home2;

import com.renmerel.kit.R;
import com.renmerel.kit.library.prefs.BasePreferences;

/**
 * 设置页面偏好设置
 */
public class SettingPrefs extends BasePreferences {

    @Override
    public String getPreferenceName() {
        return getContext().getString(R.string.common_pref_setting);
    }

    public boolean isSplashEnabled() {
        return getBoolean(getContext().getString(R.string.setting_pref_key_splash), true);
    }

    public boolean isMsgPushEnabled() {
        return getBoolean(getContext().getString(R.string.setting_pref_key_msg_push), true);
    }

    public boolean isNotificationEnabled() {
        return getBoolean(getContext().getString(R.string.setting_pref_key_notification), true);
    }

    public void setDevMode(boolean devMode) {
        putBoolean(getContext().getString(R.string.setting_pref_dev_mode), devMode);
    }

    /**
     * Reads the same key that setDevMode writes, and returns false if it was never set.
     */
    public boolean isDevMode() {
        return getBoolean(getContext().getString(R.string.setting_pref_dev_mode), false);
    }
}
