/*
 * Tests the lucky money screens, whose PreferenceFragment sits in the library's base setting
 * container. The main screen forces the app switches off and stores false while KitAbService is
 * not connected, and shows on or off for notification access based on the secure
 * enabled_notification_listeners setting. Its last entry opens LuckyMoneySettingActivity, whose
 * list and text preferences show summaries for the chosen values and store them in LuckyPrefs.
 */
package com.renmerel.kit.accessibility.lucky.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Context;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.provider.Settings;

import com.renmerel.kit.R;
import com.renmerel.kit.accessibility.KitAbService;
import com.renmerel.kit.accessibility.lucky.LuckyPrefs;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class LuckyScreensTest {

    /**
     * Finds the settings fragment by the container id every screen here uses.
     */
    private static PreferenceFragment fragment(Activity activity) {
        return (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(ResourceIds.id.id_library_base_setting_content_parent);
    }

    private static TwoStatePreference switchPref(Activity activity, int keyRes) {
        return (TwoStatePreference) fragment(activity).findPreference(activity.getString(keyRes));
    }

    /**
     * Writes true for both app switches straight into LuckyPrefs, before a screen is opened.
     */
    private static void storeSwitchesOn() {
        Context context = BaseApplication.getAppContext();
        LuckyPrefs prefs = LuckyPrefs.getInstance(LuckyPrefs.class);
        prefs.putBoolean(context.getString(R.string.ab_lucky_money_app_we_chat_key), true);
        prefs.putBoolean(context.getString(R.string.ab_lucky_money_app_hi_key), true);
    }

    @Test
    public void switchesAreForcedOffWhileTheServiceIsOff() throws Exception {
        storeSwitchesOn();
        Activity activity = Robolectric.buildActivity(LuckyMoneyActivity.class).setup().get();
        // With the service off the stored true values are shown as off, and the WeChat switch is
        // also written back as false.
        assertFalse(switchPref(activity, R.string.ab_lucky_money_app_we_chat_key).isChecked());
        assertFalse(switchPref(activity, R.string.ab_lucky_money_app_hi_key).isChecked());
        assertFalse(LuckyPrefs.getInstance(LuckyPrefs.class).isWeChatEnabled());
        // No notification listener is enabled yet, so the entry invites the user to turn it on.
        assertEquals("未开启，点击开启", fragment(activity).findPreference(
                activity.getString(R.string.ab_lucky_money_allow_notify_key)).getSummary());

        ServiceController<KitAbService> service = Robolectric.buildService(KitAbService.class).create();
        // The test sits in another package, so the connect callback is reached by reflection on
        // AccessibilityService; the invoke still runs KitAbService's override.
        Method connect = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connect.setAccessible(true);
        connect.invoke(service.get());
        // Stored again because the first screen overwrote the switches with false.
        storeSwitchesOn();
        // Naming the app's NotificationService in this secure setting is what makes the entry read
        // as enabled.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                activity.getPackageName() + "/com.renmerel.kit.accessibility.NotificationService");
        // A new screen is built so it reads the connected service and the new setting.
        activity = Robolectric.buildActivity(LuckyMoneyActivity.class).setup().get();
        assertTrue(switchPref(activity, R.string.ab_lucky_money_app_we_chat_key).isChecked());
        assertTrue(LuckyPrefs.getInstance(LuckyPrefs.class).isHiEnabled());
        assertEquals("已开启", fragment(activity).findPreference(
                activity.getString(R.string.ab_lucky_money_allow_notify_key)).getSummary());
        // Destroyed here so the service does not stay connected once the test ends.
        service.destroy();

        PreferenceScreen screen = fragment(activity).getPreferenceScreen();
        // The settings entry is expected to be the last preference on the screen.
        Preference settings = screen.getPreference(screen.getPreferenceCount() - 1);
        assertEquals(activity.getString(R.string.ab_lucky_money_settings_title), settings.getTitle());
        settings.performClick(screen);
        assertEquals(LuckyMoneySettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheChosenEntriesAndStoreThem() {
        // Opened with nothing stored, so the summaries show the defaults: auto open, stay on the
        // packet page and no delay.
        Activity activity = Robolectric.buildActivity(LuckyMoneySettingActivity.class).setup().get();
        PreferenceFragment fragment = fragment(activity);
        ListPreference mode = (ListPreference) fragment.findPreference(activity.getString(R.string.ab_lucky_money_mode_key));
        ListPreference afterGet = (ListPreference) fragment.findPreference(activity.getString(R.string.ab_lucky_money_after_get_key));
        EditTextPreference delay = (EditTextPreference) fragment.findPreference(activity.getString(R.string.ab_lucky_money_delay_time_key));
        assertEquals("自动拆开红包", mode.getSummary());
        assertEquals("停留在红包页面", afterGet.getSummary());
        assertEquals("不延时", delay.getSummary());

        // Mode "1" is open only, after-get "2" is home, and the delay is 1500 ms, shown in the
        // summary and read back as numbers.
        pick(mode, "1");
        pick(afterGet, "2");
        pick(delay, "1500");
        assertEquals("只打开红包，手动拆", mode.getSummary());
        assertEquals("回到桌面", afterGet.getSummary());
        assertEquals("拆开 1500 毫秒后执行", delay.getSummary());
        LuckyPrefs prefs = LuckyPrefs.getInstance(LuckyPrefs.class);
        assertEquals(1, prefs.getMode());
        assertEquals(LuckyPrefs.AFTER_GET_HOME, prefs.getAfterGet());
        assertEquals(1500, prefs.getDelayTime());

        // An emptied delay reads as no delay.
        pick(delay, "");
        // An empty delay reads back as 0 and shows the no-delay summary.
        assertEquals("不延时", delay.getSummary());
        assertEquals(0, prefs.getDelayTime());
    }

    /** What the list and text dialogs do with the value the user gave. */
    private static void pick(Preference preference, String value) {
        // The value is stored only if the change listener accepts it; list and text preferences
        // store it through different setters.
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            if (preference instanceof ListPreference) {
                ((ListPreference) preference).setValue(value);
            } else {
                ((EditTextPreference) preference).setText(value);
            }
        }
    }
}
