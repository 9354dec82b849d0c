/*
 * Stand-in for the statistics SDK (the statistics service can't be had here): page and event calls
 * are recorded in memory and nothing is sent.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Appends each start, page and event call as one text line to a shared synchronized list instead
 * of reporting it, unlike the real statistics SDK, which sends them to its service; setOn with
 * zero flags stops recording.
 */
public class StatService {

    private static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean on = true;

    /** What has been recorded, one line a call. */
    public static List<String> getRecords() {
        return RECORDS;
    }

    private static void record(String line) {
        if (on) {
            RECORDS.add(line);
        }
    }

    public static void start(Context context) {
        record("start");
    }

    public static void setAppKey(String key) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean wifiOnly) {
    }

    public static void setDebugOn(boolean debug) {
    }

    public static void setOn(Context context, int flags) {
        on = flags != 0;
    }

    public static void setAppChannel(Context context, String channel, boolean save) {
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onResume(Fragment fragment) {
        record("resume " + fragment.getClass().getName());
    }

    public static void onPause(Fragment fragment) {
        record("pause " + fragment.getClass().getName());
    }

    public static void onEventStart(Context context, String eventId, String label) {
        record("eventStart " + eventId + " " + label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        record("eventEnd " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, int count, Map<String, String> attributes) {
        record("event " + eventId + " " + label + " " + attributes);
    }
}
