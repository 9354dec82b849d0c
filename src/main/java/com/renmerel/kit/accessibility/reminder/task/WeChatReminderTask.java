/*
 * Turns WeChat notification tickers into spoken and/or vibrating alerts. The ticker is split at
 * the first colon into sender and message, a leading bracket tag is cut from the sender, and the
 * notification title stands in when no sender is found. Checks then run in order: a mention in the
 * message, a single chat, and a followed sender. The first match alerts and returns, and nothing
 * runs when both sound and vibration are off.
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

public class WeChatReminderTask extends BaseReminderTask {

    private final static String TAG = "WeChatReminderTask";

    @Override
    int getSourceType() {
        return ReminderItem.SourceType.WECHAT;
    }

    @Override
    public String getName() {
        return "com.tencent.mm";
    }

    @Override
    public boolean isRunning() {
        return ReminderPreferences.getInstance(ReminderPreferences.class).isWeChatEnabled();
    }

    @Override
    public void postNotification(final String ticker, final Notification notification) {
        boolean soundOpen = ReminderPreferences.getInstance(ReminderPreferences.class).isSoundEnabled();
        boolean vibrateOpen = ReminderPreferences.getInstance(ReminderPreferences.class).isVibrateEnabled();
        if (soundOpen || vibrateOpen) {
            String content = "";
            String nickname = "";

            // "[2]Bob: hi @Ann" splits into nickname "[2]Bob" and content " hi @Ann"; the trim
            // that follows makes the content checks see "hi @Ann".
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

            // While the lucky-money feature for WeChat is on, messages containing the red-packet
            // marker give no reminder.
            if (LuckyPrefs.getInstance(LuckyPrefs.class).isWeChatEnabled()) {
                if (trimContent.contains("[微信红包]")) {
                    return;
                }
            }

            String singleNameTag = "";
            // Notification.extras exists only from KitKat, so on older versions singleNameTag
            // stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Bundle extras = notification.extras;
                if (extras != null) {
                    singleNameTag = extras.getString(Notification.EXTRA_TITLE);
                }
            }

            // Drop a leading "[...]" tag from the sender name
            if (!TextUtils.isEmpty(nickname)) {
                // Uses the first '[' and the first ']': "[2]Bob" becomes "Bob"; a name with no
                // brackets, or with ']' before '[', is left unchanged.
                int start = nickname.indexOf("[");
                int end = nickname.indexOf("]");
                if (start != -1 && end != -1 && start < end) {
                    nickname = nickname.substring(end + 1);
                }
            }

            String realName = nickname;
            // Falls back to the notification title when the ticker had no sender part.
            if (TextUtils.isEmpty(realName)) {
                realName = singleNameTag;
            }

            if (ReminderPreferences.getInstance(ReminderPreferences.class).isAiTeEnabled()) {
                // Builds "@" plus the saved nickname, e.g. "@Ann"; with no saved nickname, any '@'
                // in the message counts as a mention.
                String matchItem = ReminderPreferences.getInstance(ReminderPreferences.class).getNickname();
                if (TextUtils.isEmpty(matchItem)) {
                    matchItem = "@";
                } else {
                    matchItem = "@" + matchItem;
                }
                if (trimContent.contains(matchItem)) {
                    notifyUser(soundOpen, vibrateOpen, getContext()
                            .getString(AppResources.Strings.ab_reminder_sound_text_ai_te, realName, singleNameTag));
                    SmartLog.debug(TAG, realName + "：@提醒");
                    return;
                }
            }

            if (ReminderPreferences.getInstance(ReminderPreferences.class).isSingleChatEnabled()) {
                // Counts as a single chat when the ticker had no sender or the cleaned sender
                // equals the notification title.
                if (TextUtils.isEmpty(nickname) || TextUtils.equals(singleNameTag, nickname)) {
                    notifyUser(soundOpen, vibrateOpen, getContext()
                            .getString(AppResources.Strings.ab_reminder_sound_text_single, realName));
                    SmartLog.debug(TAG, realName + "：单聊");
                    return;
                }
            }

            if (ReminderPreferences.getInstance(ReminderPreferences.class).isFollowEnabled()) {
                // Exact, case-sensitive match of realName against the followed items loaded for
                // WECHAT.
                for (ReminderItem item : getReminders()) {
                    if (TextUtils.equals(item.getText(), realName)) {
                        notifyUser(soundOpen, vibrateOpen, getContext()
                                .getString(AppResources.Strings.ab_reminder_sound_text_follow));
                        SmartLog.debug(TAG, realName + "：关注人有动态");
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
