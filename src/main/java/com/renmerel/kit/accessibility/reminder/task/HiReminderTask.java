/*
 * Turns Baidu Hi notification tickers into spoken and/or vibrating alerts. The ticker is split at
 * the first colon into a sender prefix and a message, and the prefix is cleaned of a trailing
 * group in parentheses and a bracket tag. Three checks then run in order: a mention, a single
 * chat, and a followed sender. The first match alerts and returns, so one notification gives at
 * most one alert, and nothing runs when both sound and vibration are off.
 */
package com.renmerel.kit.accessibility.reminder.task;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.accessibility.lucky.LuckyPrefs;
import com.renmerel.kit.accessibility.reminder.ReminderPreferences;
import com.renmerel.kit.accessibility.reminder.model.ReminderItem;
import com.renmerel.kit.library.log.SmartLog;

public class HiReminderTask extends BaseReminderTask {

    private final static String TAG = "HiReminderTask";

    @Override
    int getSourceType() {
        return ReminderItem.SourceType.HI;
    }

    @Override
    public String getName() {
        return "com.baidu.hi";
    }

    @Override
    public boolean isRunning() {
        return ReminderPreferences.getInstance(ReminderPreferences.class).isHiEnabled();
    }

    @Override
    public void postNotification(final String ticker, Notification notification) {
        // vibrateOpen holds the vibration setting; when both flags are false the whole method is a
        // no-op.
        boolean soundOpen = ReminderPreferences.getInstance(ReminderPreferences.class).isSoundEnabled();
        boolean vibrateOpen = ReminderPreferences.getInstance(ReminderPreferences.class).isVibrateEnabled();
        if (soundOpen || vibrateOpen) {
            String content = "";
            String nickname = "";

            // Splits at the first colon: "Ann(Team):hi" gives nickname "Ann(Team)" and content
            // "hi"; a ticker without a colon is all content with an empty nickname.
            int splitIndex = ticker.indexOf(":");
            if (splitIndex != -1) {
                nickname = ticker.substring(0, splitIndex);
                content = ticker.substring(splitIndex + 1);
            } else {
                content = ticker;
            }

            final String trimContent = content.trim();

            SmartLog.debug(TAG, "ticker = " + ticker + " ; prefix = " + nickname
                    + " ; suffix = " + trimContent);

            // While the lucky-money feature for Hi is on, messages containing the red-packet
            // marker give no reminder.
            if (LuckyPrefs.getInstance(LuckyPrefs.class).isHiEnabled()) {
                if (trimContent.contains("[百度红包]")) {
                    return;
                }
            }

            String singleName = "";
            // Notification.extras exists only from API 19, so on older versions singleName stays
            // empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Bundle extras = notification.extras;
                if (extras != null) {
                    singleName = extras.getString(Notification.EXTRA_TITLE);
                }
            }

            // A trailing "(...)" in the prefix holds the group name; a "[...]" tag before the sender is dropped
            String realName = nickname;
            String groupName = null;
            if (!TextUtils.isEmpty(nickname)) {
                int start = nickname.lastIndexOf("(");
                int end = nickname.lastIndexOf(")");
                // The group is taken only when '(' is not the first character and ')' is the last:
                // "[Dept]Ann(Team)" gives realName "Ann" and groupName "Team", while "Ann(x)y"
                // keeps the whole prefix.
                if (start > 0 && end > 0 && start < end && end == nickname.length() - 1) {
                    realName = nickname.substring(0, start);
                    int tagStart = realName.lastIndexOf("[");
                    int tagEnd = realName.lastIndexOf("]");
                    if (tagStart >= 0 && tagEnd > 0 && tagStart < tagEnd) {
                        realName = realName.substring(tagEnd + 1);
                    }
                    groupName = nickname.substring(start + 1, end);
                } else {
                    // Without a group suffix, only the text after the last ']' is kept, and only
                    // when a '[' comes before it.
                    int tagStart = nickname.lastIndexOf("[");
                    int tagEnd = nickname.lastIndexOf("]");
                    if (tagStart >= 0 && tagEnd > 0 && tagStart < tagEnd) {
                        realName = nickname.substring(tagEnd + 1);
                    }
                }
            }

            // The parsed sender wins; the notification title is used only when no sender could be
            // parsed.
            String displayName = singleName;
            if (!TextUtils.isEmpty(realName)) {
                displayName = realName;
            }

            if (ReminderPreferences.getInstance(ReminderPreferences.class).isAiTeEnabled()) {
                // The mention marker is searched in the sender prefix, not in the message content;
                // groupName may still be null here and is passed to the format string as is.
                if (nickname.contains("@我")) {
                    notifyUser(soundOpen, vibrateOpen, getContext()
                            .getString(AppResources.Strings.ab_reminder_sound_text_ai_te, displayName, groupName));
                    SmartLog.debug(TAG, displayName + "：@提醒");
                    return;
                }
            }

            if (ReminderPreferences.getInstance(ReminderPreferences.class).isSingleChatEnabled()) {
                // Anything lacking either a sender or a group name counts as a single chat,
                // including tickers with no colon.
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(groupName)) {
                    notifyUser(soundOpen, vibrateOpen, getContext()
                            .getString(AppResources.Strings.ab_reminder_sound_text_single, displayName));
                    SmartLog.debug(TAG, displayName + "：单聊");
                    return;
                }
            }

            if (ReminderPreferences.getInstance(ReminderPreferences.class).isFollowEnabled()) {
                // Exact, case-sensitive match of the display name against the followed items
                // loaded for HI.
                for (ReminderItem item : getReminders()) {
                    if (TextUtils.equals(item.getText(), displayName)) {
                        notifyUser(soundOpen, vibrateOpen, getContext()
                                .getString(AppResources.Strings.ab_reminder_sound_text_follow));
                        SmartLog.debug(TAG, displayName + "：关注人有动态");
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sound speaks content and vibration goes through vibrate(); both run when both settings are on.
     */
    private void notifyUser(boolean playSound, boolean vibrate, String content) {
        if (playSound) {
            speakText(content);
        }

        if (vibrate) {
            vibrate();
        }
    }
}
