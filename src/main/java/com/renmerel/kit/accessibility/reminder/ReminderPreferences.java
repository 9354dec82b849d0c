/*
 * Offers typed read and write access to the "pref_reminder" preference store through the
 * BasePreferences getters and putters. Each key is read from string resources through the context,
 * so the XML settings screen and this class share one key. Defaults vary: the ai_te and sound
 * flags default to true, every other flag to false, and the nickname to an empty string.
 */
package com.renmerel.kit.accessibility.reminder;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.library.prefs.BasePreferences;

public class ReminderPreferences extends BasePreferences {


    @Override
    public String getPreferenceName() {
        // This file name identifies the store; changing it leaves values saved under the old name
        // unread.
        return "pref_reminder";
    }

    public boolean isWeChatEnabled() {
        return getBoolean(getContext().getString(AppResources.Strings.ab_reminder_we_chat_key), false);
    }

    public boolean isHiEnabled() {
        return getBoolean(getContext().getString(AppResources.Strings.ab_reminder_hi_key), false);
    }

    public boolean isAiTeEnabled() {
        return getBoolean(getContext().getString(AppResources.Strings.ab_reminder_ai_te_key), true);
    }

    public boolean isSingleChatEnabled() {
        return getBoolean(getContext().getString(AppResources.Strings.ab_reminder_single_chat_key), false);
    }

    public boolean isFollowEnabled() {
        return getBoolean(getContext().getString(AppResources.Strings.ab_reminder_follow_key), false);
    }

    public boolean isSoundEnabled() {
        return getBoolean(getContext().getString(AppResources.Strings.ab_reminder_sound_key), true);
    }

    public boolean isVibrateEnabled() {
        return getBoolean(getContext().getString(AppResources.Strings.ab_reminder_vibrate_key), false);
    }

    /**
     * Writes under the same key getNickname reads, so a value set here replaces the empty-string
     * default.
     */
    public void setNickname(String newNickname) {
        putString(getContext().getString(AppResources.Strings.ab_reminder_nick_key), newNickname);
    }

    public String getNickname() {
        return getString(getContext().getString(AppResources.Strings.ab_reminder_nick_key), "");
    }

}
