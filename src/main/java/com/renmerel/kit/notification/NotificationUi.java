/*
 * Posts and removes one ongoing notification that opens HomeActivity when tapped.
 * showNotification posts only when the resident-notification setting in SettingPrefs is on, and
 * cancelNotification removes it without checking that setting. Both methods use the same fixed
 * ID, so each show replaces the earlier notification instead of adding another one, and cancel
 * clears whatever show posted.
 */
package com.renmerel.kit.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.renmerel.kit.HomeActivity;
import com.renmerel.kit.R;
import com.renmerel.kit.home2.SettingPrefs;
import com.renmerel.kit.library.log.SmartLog;

public class NotificationUi {
    /**
     * Shared by notify and cancel. Posting again with the same ID updates the existing
     * notification in place.
     */
    private static final int notificationId = 1;

    public static void showNotification(Context context) {
        if (!SettingPrefs.getInstance(SettingPrefs.class).isNotificationEnabled()) {
            // 设置中关闭常驻通知
            return;
        }

        SmartLog.log("NotificationUi#showNotification()");

        Intent intentAction = new Intent();
        intentAction.setClass(context, HomeActivity.class);
        intentAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //创建 PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentAction, 0);

        //创建 NotificationCompat.Builder 对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.notification_is_running, context.getString(R.string.app_name)))
                .setSmallIcon(R.mipmap.ic_launcher) // 图标必须要设置，否则不显示
                .setContentText(context.getString(R.string.notification_touch_to_open))
                .setColor(0xffe215e0)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET) // 锁屏时不显示此通知
                .setOngoing(true) // 设置不能滑动清除
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null. In that case nothing is posted, and the caller gets no
        // error.
        if (null != notificationManager) {
            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Runs even when the setting is off, so it still removes a notification that was posted before
     * the user turned the setting off.
     */
    public static void cancelNotification(Context context) {
        SmartLog.log("NotificationUi#cancelNotification()");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            notificationManager.cancel(notificationId);
        }
    }
}
