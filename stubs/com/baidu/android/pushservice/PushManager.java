/*
 * Stand-in for the push SDK's entry point (the push service can't be had here): start and stop
 * keep a started state, and tell the app's push receivers the bind or unbind result by a broadcast.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static boolean started;
    private static BasicPushNotificationBuilder notificationBuilder;

    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        started = true;
        sendResult(context, PushMessageReceiver.METHOD_BIND);
    }

    public static synchronized void stopWork(Context context) {
        started = false;
        sendResult(context, PushMessageReceiver.METHOD_UNBIND);
    }

    public static synchronized void setDefaultNotificationBuilder(Context context,
            BasicPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    private static void sendResult(Context context, String method) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, method);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }
}
