/*
 * Tests the reminder screens against a follow database emptied before each test. ReminderActivity
 * stores its switches, reports notification access and opens the reminder settings.
 * ReminderSettingActivity shows how many people are followed and opens AddFollowActivity. That
 * screen saves the nickname, adds follows per source while refusing duplicates, copies a row back
 * into the form, and deletes one follow or clears them all, each check reading the list adapter
 * and the database.
 */
package com.renmerel.kit.accessibility.reminder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.accessibility.reminder.ReminderPreferences;
import com.renmerel.kit.accessibility.reminder.follow.FollowDao;
import com.renmerel.kit.accessibility.reminder.model.ReminderItem;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {

    private Context context;
    private FollowDao dao;

    @Before
    public void setUp() {
        context = BaseApplication.getAppContext();
        // One DAO instance is kept so tests can insert follows and check them directly.
        dao = FollowDao.getInstance(context);
        dao.deleteAll();
    }

    private static PreferenceScreen screen(Activity activity) {
        return ((PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(ResourceIds.id.id_library_base_setting_content_parent)).getPreferenceScreen();
    }

    /** The preference whose key or title is the given string. */
    private static Preference pref(Activity activity, int res) {
        // Preferences are matched by key or by title, since some entries are found by title.
        PreferenceScreen screen = screen(activity);
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            if (activity.getString(res).equals(preference.getKey()) || activity.getString(res).equals(preference.getTitle())) {
                return preference;
            }
        }
        // Null when nothing on the screen has that key or title.
        return null;
    }

    /**
     * Clicks the way the framework does, through the preference screen, so change and click
     * listeners run.
     */
    private static void click(Activity activity, Preference preference) {
        preference.performClick(screen(activity));
    }

    private static void clickDialogButton(String text) {
        ArrayList<View> views = new ArrayList<>();
        // The last matching view is clicked, since the button text may also match other views in
        // the dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(views.size() - 1).performClick();
    }

    @Test
    public void reminderScreenStoresSwitchesAndOpensItsSettings() {
        Activity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        Preference allowNotify = pref(activity, R.string.ab_reminder_allow_notify_key);
        assertEquals("未开启，点击开启", allowNotify.getSummary());

        // WeChat is clicked once and stays on; Hi is clicked twice and ends off.
        click(activity, pref(activity, R.string.ab_reminder_we_chat_key));
        click(activity, pref(activity, R.string.ab_reminder_hi_key));
        click(activity, pref(activity, R.string.ab_reminder_hi_key));
        assertTrue(ReminderPreferences.getInstance(ReminderPreferences.class).isWeChatEnabled());
        assertEquals(false, ReminderPreferences.getInstance(ReminderPreferences.class).isHiEnabled());

        // The notification access entry opens the system's notification listener settings.
        click(activity, allowNotify);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, pref(activity, R.string.ab_reminder_setting_title));
        assertEquals(ReminderSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderSettingsCountFollowsAndOpenTheFollowScreen() throws InterruptedException {
        dao.insert(new ReminderItem("Boss", 1));
        dao.insert(new ReminderItem("Mom", 2));
        Activity activity = Robolectric.buildActivity(ReminderSettingActivity.class).setup().get();
        Preference follow = pref(activity, R.string.ab_reminder_follow_key);
        // The count is filled in asynchronously, so the loop waits up to 100 × 20 ms = 2 s,
        // running the main looper each time so the posted summary can land.
        for (int i = 0; i < 100 && follow.getSummary() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("已关注 2 人", follow.getSummary());
        click(activity, follow);
        assertTrue(ReminderPreferences.getInstance(ReminderPreferences.class).isFollowEnabled());

        click(activity, pref(activity, R.string.ab_reminder_follow_list));
        assertEquals(AddFollowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followScreenAddsCopiesDeletesAndClears() {
        AddFollowActivity activity = Robolectric.buildActivity(AddFollowActivity.class).setup().get();
        TextView nick = activity.findViewById(R.id.id_add_nick_edit);
        TextView name = activity.findViewById(R.id.id_add_follow_edit);
        RadioGroup source = activity.findViewById(R.id.id_ai_te_radio_group);
        ListView list = activity.findViewById(R.id.id_add_follow_list_view);
        View clear = activity.findViewById(R.id.id_title_bar_right_one);

        // The first click with an empty nickname comes before any text is entered; only "Ann" ends
        // up stored.
        activity.findViewById(R.id.id_add_nick_verify_button).performClick();
        nick.setText("Ann");
        activity.findViewById(R.id.id_add_nick_verify_button).performClick();
        assertEquals("Ann", ReminderPreferences.getInstance(ReminderPreferences.class).getNickname());

        // An empty name adds nothing, and the clear button stays hidden while the list is empty.
        activity.findViewById(R.id.id_add_follow_verify_button).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, clear.getVisibility());
        // Boss is added under the default WeChat source, then under Hi; the second Hi add is
        // refused with a toast naming the source, leaving two rows and two records.
        name.setText("Boss");
        activity.findViewById(R.id.id_add_follow_verify_button).performClick();
        source.check(R.id.id_ai_te_source_hi_radio);
        name.setText("Boss");
        activity.findViewById(R.id.id_add_follow_verify_button).performClick();
        name.setText("Boss");
        activity.findViewById(R.id.id_add_follow_verify_button).performClick();
        assertEquals("Boss（百度Hi）已经关注过了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, dao.queryAll().size());
        assertEquals(View.VISIBLE, clear.getVisibility());

        // Hi is checked first so the next step shows the tap switching the source back to the
        // row's own.
        source.check(R.id.id_ai_te_source_hi_radio);
        // Tapping row 0 copies its name and source into the form, showing that row 0 is the WeChat
        // entry.
        list.performItemClick(null, 0, 0);
        assertEquals("Boss", name.getText().toString());
        assertEquals(R.id.id_ai_te_source_we_chat_radio, source.getCheckedRadioButtonId());

        // Deleting row 0 leaves only the Hi entry, stored with source type 2.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        clickDialogButton("删除");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(2, dao.queryAll().get(0).getSourceType());

        // Clearing empties the list and the database, and also resets the saved nickname to an
        // empty string.
        clear.performClick();
        clickDialogButton("清空");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, dao.queryAll().size());
        assertEquals("", ReminderPreferences.getInstance(ReminderPreferences.class).getNickname());
    }
}
