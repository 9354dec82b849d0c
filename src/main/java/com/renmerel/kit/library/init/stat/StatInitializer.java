/*
 * Wraps Baidu Mobile Stat. init starts the service, sets the app key and chooses to send logs at
 * app start. The other methods forward page, fragment and custom events to StatService.
 * Daily-active and feedback reports go out as custom events under fixed event ids.
 */
package com.renmerel.kit.library.init.stat;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.renmerel.kit.library.init.AppInitializer;
import com.renmerel.kit.library.util.SingletonRegistry;

import java.util.HashMap;
import java.util.Map;

public class StatInitializer extends SingletonRegistry
        implements AppInitializer {

    /**
     * Public default event id for callers of onEvent; none of the methods here use it.
     */
    public static final String DEFAULT_EVENT_ID = "20000";

    private static final String DAU_EVENT_ID = "10000";
    private static final String FEEDBACK_EVENT_ID = "90000";

    @Override
    public void init(Application app) {
        StatService.start(app);

        //set the app key
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");

        //set the send strategy, at start.
        StatService.setSendLogStrategy(app, SendStrategyEnum.APP_START, 1, false);
    }

    public void setDebugMode(boolean enabled) {
        StatService.setDebugOn(enabled);
    }

    public void enableStat(Context context) {
        StatService.setOn(context, 1);
    }

    public void setChannel(Context context, String channel) {
        // The true argument asks StatService to save the channel for later launches.
        StatService.setAppChannel(context, channel, true);
    }

    public void onPageResume(Context context) {
        StatService.onResume(context);
    }

    public void onPagePause(Context context) {
        StatService.onPause(context);
    }

    public void onFragmentResume(Fragment fragment) {
        StatService.onResume(fragment);
    }

    public void onFragmentPause(Fragment fragment) {
        StatService.onPause(fragment);
    }

    /**
     * event start and end for duration count
     */
    public void onEventStart(Context context, String eventId, String label) {
        // Pair with onEventEnd using the same eventId and label; StatService measures the time
        // between the two calls.
        StatService.onEventStart(context, eventId, label);
    }

    public void onEventEnd(Context context, String eventId, String label) {
        StatService.onEventEnd(context, eventId, label);
    }

    public void countDau(Context context) {
        // Reports daily activity as a plain event under DAU_EVENT_ID with the label DAU; each call
        // sends one more event.
        onEvent(context, DAU_EVENT_ID, "DAU");
    }

    public void onEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    public void sendFeedback(Context context, String title, String content, String contact, String bug) {
        // Each argument becomes an attribute value, and a null argument is stored as a null value
        // because HashMap accepts nulls; "other" is always set to a fixed string.
        Map<String, String> attributes = new HashMap<>();
        attributes.put("title", title);
        attributes.put("content", content);
        attributes.put("contact", contact);
        attributes.put("bug", bug);
        attributes.put("other", "暂无");
        //event id, label, count, attributes
        StatService.onEvent(context, FEEDBACK_EVENT_ID, "Feedback", 1, attributes);
    }
}
