/*
 * A task run by KitAbService for one app: it is attached to the service (setService) and detached
 * (reset), and receives that app's accessibility events (handleEvent) and posted notifications
 * (handleNotification) while isRunning says it is switched on.
 */
package com.renmerel.kit.accessibility.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

import com.renmerel.kit.accessibility.KitAbService;
import com.renmerel.kit.accessibility.NotificationInfo;

public interface AbServiceHost {

    Context getContext();

    AccessibilityService getAccessibilityService();

    void setService(KitAbService service);

    void reset();

    void handleEvent(AccessibilityEvent event);

    void handleNotification(NotificationInfo notificationInfo);

    /**
     * The package whose events and notifications this task handles.
     */
    String getName();

    boolean isRunning();

    void postNotification(String ticker, Notification notification);
}
