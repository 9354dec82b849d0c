package com.renmerel.kit.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.home2.SettingPrefs;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.entry.push.WebShareModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Public, like onEvent, because the EventBus calls onEvent on the registered test object, and
     * each delivered event is kept here for counting.
     */
    public final List<Object> events = new ArrayList<>();

    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Moves the main looper's clock forward by the given time, running anything that falls due,
     * and then taps.
     */
    private static void tapAfter(View icon, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        icon.performClick();
    }

    @Test
    public void showsVersionCopyrightAndRowsThatOpenTheirPages() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        assertEquals("开发助手 v1.9.0_18", ((TextView) activity.findViewById(R.id.id_about_app_version)).getText().toString());
        int year = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.YEAR);
        assertEquals("版权所有 © 2018-" + year + " 开发助手", ((TextView) activity.findViewById(R.id.id_about_copyright)).getText().toString());

        ListView list = activity.findViewById(R.id.id_about_list_view);
        // Three rows; a click on position 2 opens the license page in the web view activity.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page title and address travel as a parcelable WebShareModel under key_share_data.
        WebShareModel model = page.getParcelableExtra("key_share_data");
        assertEquals("开源许可", model.webTitle);
        assertEquals("https://www.example.com/kit/license.html", model.webUrl);
    }

    @Test
    public void sixQuickTapsTurnDeveloperModeOnAndOneTapOff() {
        // Registering with the default bus lets the test count the mode-change events; it is
        // unregistered at the end so later tests don't receive them.
        de.greenrobot.event.EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        View icon = activity.findViewById(R.id.id_about_app_icon);
        // SettingPrefs holds the developer flag, and the assertions read it straight from there.
        SettingPrefs prefs = SettingPrefs.getInstance(SettingPrefs.class);

        // (a device's clock has run long since boot; at 0 the empty tap record would count as taps)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // six taps spread over 2000 ms are too slow
        for (int i = 0; i < 6; i++) tapAfter(icon, 400);
        // The taps fall 400, 800 … 2400 ms after the wait, so the six span 2000 ms, which is
        // longer than the activity accepts.
        assertFalse(prefs.isDevMode());
        // Slow taps show no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
        // a seventh tap makes the last six span 1600 ms
        tapAfter(icon, 0);
        assertTrue(prefs.isDevMode());
        assertEquals("恭喜，开发者模式已开启", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(1, events.size());
        // Right after the switch the icon is disabled, and it is enabled again once 3000 ms pass
        // on the looper clock.
        assertFalse(icon.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(icon.isEnabled());

        // With the mode on, a single tap turns it off and posts a second event.
        tapAfter(icon, 0);
        assertFalse(prefs.isDevMode());
        assertEquals("开发者模式已关闭", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(2, events.size());
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
