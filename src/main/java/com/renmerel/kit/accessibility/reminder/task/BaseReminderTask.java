/*
 * Shared base for the per-app reminder tasks. setService stores the accessibility service and
 * loads the followed items for the subclass's source; reset drops both. Notifications reach the
 * subclass's postNotification from accessibility events through handleEvent, or through
 * handleNotification, each supplying a ticker string. Subclasses parse that ticker, match it against
 * getReminders, and alert through speakText (speech) and vibrate (vibration).
 */
package com.renmerel.kit.accessibility.reminder.task;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

import com.renmerel.kit.accessibility.KitAbService;
import com.renmerel.kit.accessibility.NotificationInfo;
import com.renmerel.kit.accessibility.helper.AlertHelper;
import com.renmerel.kit.accessibility.reminder.follow.FollowDao;
import com.renmerel.kit.accessibility.reminder.model.ReminderItem;
import com.renmerel.kit.accessibility.service.AbServiceHost;
import com.renmerel.kit.accessibility.service.ViewCallback;
import com.renmerel.kit.library.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReminderTask implements AbServiceHost, ViewCallback {

    /**
     * Filled from FollowDao for getSourceType() in setService and onEvent; reset clears it
     * and starts a new empty list, ready for the next setService.
     */
    private List<ReminderItem> reminders = new ArrayList<>();

    private KitAbService service;

    @Override
    public Context getContext() {
        // Falls back to the application context while no service is attached, for example before
        // setService or after reset.
        return service == null ? BaseApplication.getAppContext() : service.getApplicationContext();
    }

    @Override
    public AccessibilityService getAccessibilityService() {
        return service;
    }

    @Override
    public void setService(KitAbService service) {
        this.service = service;

        // getSourceType is the subclass hook, so each task loads only the followed items of its
        // own source.
        reminders.addAll(FollowDao.getInstance(getContext()).getBySource(getSourceType()));

        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void reset() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        this.service = null;

        reminders.clear();
        reminders = new ArrayList<>();
    }

    @Override
    public void handleEvent(AccessibilityEvent event) {
        int eventType = event.getEventType();
        // Only notification-state events carrying a Notification are used, and only while
        // KitAbService reports no connected notification listener; the first event text becomes
        // the ticker.
        if (eventType == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            Parcelable parcelable = event.getParcelableData();
            if (parcelable != null && parcelable instanceof Notification) {
                Notification notification = (Notification) parcelable;
                if (!KitAbService.isNotificationListenerConnected()) {
                    List<CharSequence> texts = event.getText();
                    if (texts != null && !texts.isEmpty()) {
                        String ticker = String.valueOf(texts.get(0));
                        postNotification(ticker == null ? "" : ticker, notification);
                    }
                }
            }
        }
    }

    @Override
    public void handleNotification(NotificationInfo notificationInfo) {
        // Here the ticker comes from notification.tickerText; a notification without ticker text
        // produces no alert.
        Notification notification = notificationInfo.getNotification();
        if (notification != null && notification.tickerText != null) {
            postNotification(String.valueOf(notification.tickerText), notification);
        }
    }

    @Override
    public void showNotification(Notification notification) {

    }

    @Override
    public void speakText(String text) {
        // Subclasses use this as the sound alert: the given text is spoken through AlertHelper.
        AlertHelper.speakText(getContext(), text, true);
    }

    @Override
    public void vibrate() {
        // Subclasses call this as the vibration alert.
        AlertHelper.vibrateAlert(getContext());
    }

    @Override
    public void showMessage(String text) {
        AlertHelper.showMessage(text);
    }

    List<ReminderItem> getReminders() {
        return reminders;
    }

    public void onEvent(final ReminderItem item) {
        // Replaces the in-memory list with a fresh FollowDao load for getSourceType(), so added or
        // removed follows take effect.
        reminders.clear();

        reminders.addAll(FollowDao.getInstance(getContext()).getBySource(getSourceType()));
    }

    abstract int getSourceType();
}
