/*
 * Stand-in for the push SDK's default notification style (the push service can't be had here).
 */
package com.baidu.android.pushservice;

public class BasicPushNotificationBuilder {
}
