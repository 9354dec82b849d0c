/*
 * Shared base of the red-packet tasks. A notification whose ticker holds the app's red-packet
 * marker is opened (its content intent brings up the chat). In the chat window the newest packet
 * is clicked and, in the open mode, then its open button, both found by the texts the subclass
 * gives; after that the chosen after-open action (stay, back, home) runs once the chosen delay is
 * over. Notifications arrive as accessibility events while no notification listener is connected,
 * else through handleNotification, as for the reminder tasks.
 */
package com.renmerel.kit.accessibility.lucky.task;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.renmerel.kit.accessibility.KitAbService;
import com.renmerel.kit.accessibility.NotificationInfo;
import com.renmerel.kit.accessibility.lucky.LuckyPrefs;
import com.renmerel.kit.accessibility.service.AbServiceHost;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.util.AccessibilityUtils;
import com.renmerel.kit.library.util.ExceptionHandler;

import java.util.List;

abstract class BaseLuckyTask implements AbServiceHost {

    private static final int STEP_IDLE = 0;
    private static final int STEP_FIND_PACKET = 1;
    private static final int STEP_FIND_OPEN = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private KitAbService service;

    private int step = STEP_IDLE;

    /** The ticker text that marks a red packet, e.g. "[微信红包]". */
    abstract String getMarker();

    /** Resource of the text of a packet in the chat window. */
    abstract int getPacketTextRes();

    /** Resource of the text of the open button of a packet. */
    abstract int getOpenTextRes();

    @Override
    public Context getContext() {
        return service == null ? BaseApplication.getAppContext() : service.getApplicationContext();
    }

    @Override
    public AccessibilityService getAccessibilityService() {
        return service;
    }

    @Override
    public void setService(KitAbService service) {
        this.service = service;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        service = null;
        step = STEP_IDLE;
    }

    @Override
    public void handleEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            Parcelable parcelable = event.getParcelableData();
            List<CharSequence> texts = event.getText();
            if (parcelable instanceof Notification && !KitAbService.isNotificationListenerConnected()
                    && texts != null && !texts.isEmpty()) {
                postNotification(String.valueOf(texts.get(0)), (Notification) parcelable);
            }
        } else if (step != STEP_IDLE && service != null) {
            AccessibilityNodeInfo root = service.getRootInActiveWindow();
            if (root != null) {
                clickInWindow(root);
            }
        }
    }

    @Override
    public void handleNotification(NotificationInfo notificationInfo) {
        Notification notification = notificationInfo.getNotification();
        if (notification != null && notification.tickerText != null) {
            postNotification(String.valueOf(notification.tickerText), notification);
        }
    }

    @Override
    public void postNotification(String ticker, Notification notification) {
        if (ticker.contains(getMarker()) && notification.contentIntent != null) {
            try {
                notification.contentIntent.send();
                step = STEP_FIND_PACKET;
            } catch (PendingIntent.CanceledException e) {
                ExceptionHandler.handleException(e);
            }
        }
    }

    private void clickInWindow(AccessibilityNodeInfo root) {
        LuckyPrefs prefs = LuckyPrefs.getInstance(LuckyPrefs.class);
        if (step == STEP_FIND_PACKET) {
            // The newest packet is the last one in the chat.
            List<AccessibilityNodeInfo> packets = AccessibilityUtils.findByText(root, getContext().getString(getPacketTextRes()));
            if (packets != null && !packets.isEmpty()) {
                AccessibilityUtils.clickNode(packets.get(packets.size() - 1));
                if (prefs.getMode() == LuckyPrefs.MODE_OPEN) {
                    step = STEP_FIND_OPEN;
                } else {
                    step = STEP_IDLE;
                }
            }
        } else {
            AccessibilityNodeInfo open = AccessibilityUtils.findFirstByText(root, getContext().getString(getOpenTextRes()));
            if (open != null) {
                AccessibilityUtils.clickNode(open);
                step = STEP_IDLE;
                runAfterOpen(prefs.getAfterGet(), prefs.getDelayTime());
            }
        }
    }

    private void runAfterOpen(final int afterGet, int delay) {
        if (afterGet == LuckyPrefs.AFTER_GET_BACK || afterGet == LuckyPrefs.AFTER_GET_HOME) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (afterGet == LuckyPrefs.AFTER_GET_BACK) {
                        AccessibilityUtils.pressBack(service);
                    } else {
                        AccessibilityUtils.pressHome(service);
                    }
                }
            }, delay);
        }
    }
}
