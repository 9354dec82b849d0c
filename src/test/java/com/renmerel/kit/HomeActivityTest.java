/*
 * Drives the launcher and home screens under Robolectric and checks what a user sees: the splash
 * delay and its setting, the home tabs and pager, the exit dialog, the toast on
 * accessibility-service changes, the storage-permission gate and the ongoing notification while
 * the app is in the background. Most tests get home from HomeScreens.launch, which grants storage
 * and waits out the splash. The denial test instead builds HomeActivity directly, so storage is
 * never granted and the rationale dialog shows. Each broadcast, click or start is followed by
 * idling the main looper so posted work runs before the assertions. Each test changes a setting
 * only after the checks that need its default.
 */
package com.renmerel.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmerel.kit.home2.SettingPrefs;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.util.permission.PermissionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void splashOpensHomeOnItsHomeTabWithTabsAndPagerInStep() {
        // setup() runs create, start and resume, but no looper time has passed yet, so the
        // splash's delayed start cannot have fired.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String copyright = ((TextView) splash.findViewById(R.id.id_app_copyright)).getText().toString();
        assertTrue(copyright, copyright.contains(splash.getString(R.string.app_name)));
        assertNull(shadowOf(splash).getNextStartedActivity());      // not before the 2.5 s

        HomeActivity home = HomeScreens.launch();
        ViewPager pager = home.findViewById(R.id.id_home_view_pager);
        // Home opens on the second page, index 1, not the first.
        assertEquals(1, pager.getCurrentItem());
        // The tab layout's first child holds one view per tab: four tabs, the first titled with
        // the internet label.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) home.findViewById(R.id.id_home_tab_layout)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("互联网", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Clicking the fourth tab view must move the pager to index 3, which keeps tabs and pager
        // in step.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());

        // with the splash setting off, home opens at once
        SettingPrefs.getInstance(SettingPrefs.class).putBoolean(splash.getString(R.string.setting_pref_key_splash), false);
        // This second splash starts with the splash setting off. idle() runs only tasks that are
        // due now, so any start found here cannot come from the 2.5 s delay.
        SplashActivity quick = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingAndServiceChangesAreToasted() {
        HomeActivity home = HomeScreens.launch();
        // The connected-action broadcast must show a toast built from the connected format string
        // and the service's display name.
        home.sendBroadcast(new Intent(home.getString(R.string.ab_service_connected_action)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.ab_service_connected, home.getString(R.string.accessibility_service_name)),
                ShadowToast.getTextOfLatestToast());

        // Back opens a confirm dialog instead of finishing. Button 0, the leftmost, dismisses it
        // and the activity keeps running; button 1 finishes it.
        home.onBackPressed();
        HomeScreens.clickDialogButton(0);                         // cancel stays
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        HomeScreens.clickDialogButton(1);
        assertTrue(home.isFinishing());
    }

    @Test
    public void deniedStoragePermissionClosesHome() {
        // This test builds HomeActivity directly rather than through HomeScreens.launch, so write
        // storage is never granted and the rationale dialog is the latest dialog after setup.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        android.app.Dialog rationale = ShadowDialog.getLatestDialog();
        assertNotNull(rationale);
        ((android.support.v7.app.AlertDialog) rationale).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionRequest.RequestFragment request = (PermissionRequest.RequestFragment)
                home.getFragmentManager().findFragmentByTag("permission_request");
        // The result is handed straight to that fragment as a denial of write storage, and home
        // must then finish.
        request.onRequestPermissionsResult(0x7e1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(home.isFinishing());
    }

    @Test
    public void goingToTheBackgroundShowsTheNotificationThatOpensHome() {
        // The controller is kept so the same splash can be paused, stopped and brought back.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        NotificationManager manager = (NotificationManager) BaseApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Stopping the splash must post an ongoing notification whose content intent targets
        // HomeActivity.
        splash.pause().stop();
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Coming back to the foreground must cancel that notification.
        splash.start().resume();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // with the setting off nothing shows
        SettingPrefs.getInstance(SettingPrefs.class).putBoolean(
                BaseApplication.getAppContext().getString(R.string.setting_pref_key_notification), false);
        // With the notification setting off, the next trip to the background posts nothing.
        splash.pause().stop();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
