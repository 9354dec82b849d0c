/*
 * Application subclass that turns logging off at startup and toggles a notification with app
 * visibility: the notification is shown when the app goes to the background and cancelled when it
 * returns to the foreground.
 */
package com.renmerel.kit;

import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.log.SmartLog;
import com.renmerel.kit.notification.NotificationUi;

public class DevApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        SmartLog.setEnabled(false);
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        if (foreground) {
            SmartLog.log("DevApplication# on Foreground");
            NotificationUi.cancelNotification(this);
        } else {
            SmartLog.log("DevApplication# on Background");
            NotificationUi.showNotification(this);
        }
    }
}
