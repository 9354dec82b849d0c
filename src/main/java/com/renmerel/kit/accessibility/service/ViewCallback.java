/*
 * What a task shows the user once a notification matters: the notification itself, a spoken
 * text, a title message, or an alert through clear.
 */
package com.renmerel.kit.accessibility.service;

import android.app.Notification;

public interface ViewCallback {

    void showNotification(Notification notification);

    void showText(String text);

    void clear();

    void showTitle(String text);
}
