/*
 * The red-packet settings in "pref_lucky_money", written by LuckyMoneyActivity and
 * LuckyMoneySettingActivity: the WeChat and Hi switches, the mode (0 opens the packet, 1 only
 * shows it), the action after opening (0 stay, 1 back, 2 home) and the delay before that action
 * in milliseconds (text that is no number counts as 0).
 */
package com.renmerel.kit.accessibility.lucky;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.library.prefs.BasePreferences;

public class LuckyPrefs extends BasePreferences {

    public static final int MODE_OPEN = 0;
    public static final int AFTER_GET_BACK = 1;
    public static final int AFTER_GET_HOME = 2;

    @Override
    public String getPreferenceName() {
        return "pref_lucky_money";
    }

    public boolean isWeChatEnabled() {
        return getBoolean(getContext().getString(AppResources.Strings.ab_lucky_money_app_we_chat_key), false);
    }

    public boolean isHiEnabled() {
        return getBoolean(getContext().getString(AppResources.Strings.ab_lucky_money_app_hi_key), false);
    }

    public int getMode() {
        return readInt(AppResources.Strings.ab_lucky_money_mode_key, "0");
    }

    public int getAfterGet() {
        return readInt(AppResources.Strings.ab_lucky_money_after_get_key, "0");
    }

    public int getDelayTime() {
        return readInt(AppResources.Strings.ab_lucky_money_delay_time_key, "0");
    }

    private int readInt(int keyRes, String defValue) {
        try {
            return Integer.parseInt(getString(getContext().getString(keyRes), defValue).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
