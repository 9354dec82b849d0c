/*
 * What a task shows the user once a notification matters: the notification itself, a spoken
 * text, a message, or a vibration.
 */
package com.renmerel.kit.accessibility.service;

import android.app.Notification;

public interface ViewCallback {

    void showNotification(Notification notification);

    void speakText(String text);

    void vibrate();

    void showMessage(String text);
}
