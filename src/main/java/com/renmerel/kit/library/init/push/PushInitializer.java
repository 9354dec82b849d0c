/*
 * Starts and stops the Baidu push service for the application. It uses the API key inherited from
 * AppInitializer and a basic notification builder for incoming messages.
 */
package com.renmerel.kit.library.init.push;

import android.app.Application;

import com.baidu.android.pushservice.BasicPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.renmerel.kit.library.init.AppInitializer;
import com.renmerel.kit.library.util.SingletonRegistry;

public class PushInitializer extends SingletonRegistry
        implements AppInitializer {

    @Override
    public void init(Application app) {
        PushManager.startWork(app, 0, APP_KEY);
        // set the push builder for message.
        PushManager.setDefaultNotificationBuilder(app, new BasicPushNotificationBuilder());
    }

    /**
     * Undoes init's startWork; nothing here tracks whether init ran.
     */
    public void stop(Application app) {
        PushManager.stopWork(app);
    }
}
