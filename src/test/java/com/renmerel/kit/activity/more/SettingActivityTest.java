/*
 * Drives the settings list through Robolectric and checks that each row either flips a stored
 * switch or acts on it. The clear-cache row removes an app folder on storage after a confirm
 * dialog. The store row toasts when no store is installed and otherwise opens a market details
 * page. The last two rows start their screens. The activity is kept in a field so the helpers can
 * reach its list, and every tap idles the main looper so posted dialogs and toasts exist before
 * the next check.
 */
package com.renmerel.kit.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renmerel.kit.home2.SettingPrefs;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Activity activity;

    /**
     * Clicks the list row at the given position, passing the position as the id and no row view;
     * the idle runs whatever the click posted to the main thread.
     */
    private void tap(int position) {
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressDialogButton(String text) {
        // Works on the most recently shown dialog, so it must follow the tap that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick(); // the button, after any text holding the word
        // A button click must also dismiss the dialog; a dialog that is still showing fails here.
        assertFalse(dialog.isShowing());
    }

    private static String startedClass(Activity activity) {
        // Pops the next started intent from the activity's queue, so consecutive calls see
        // consecutive starts; with nothing started, the chained calls throw.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesAreStoredAndEntriesActOrOpenTheirScreens() {
        activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The preferences object is a shared instance, so the values read below are the ones the
        // rows just wrote.
        SettingPrefs prefs = SettingPrefs.getInstance(SettingPrefs.class);

        // 0 splash, 1 push, 2 notification, 3 auto download, 4 upgrade, 5 cache, 6 store, 7 feedback, 8 about
        tap(1);
        // The push switch starts on: the first tap turns it off and the second turns it back on.
        assertFalse(prefs.isMsgPushEnabled());
        tap(1);
        assertTrue(prefs.isMsgPushEnabled());
        tap(0);
        assertFalse(prefs.isSplashEnabled());
        tap(3);
        // The auto-download row writes the update library's static flag rather than a preference.
        assertTrue(Beta.autoDownloadOnWifi);

        // clearing the cache: cancel keeps the app folder, OK deletes it
        File appDir = new File(Environment.getExternalStorageDirectory(), "SmartDev");
        // Making the subfolder also creates the app folder, so the existence checks below start
        // from a folder that is there.
        new File(appDir, "Extract").mkdirs();
        tap(5);
        pressDialogButton("取消");
        assertTrue(appDir.exists());
        tap(5);
        pressDialogButton("清空");
        assertFalse(appDir.exists());

        // no store installed, then the second of the list
        tap(6);
        assertEquals("未找到可用的应用市场", ShadowToast.getTextOfLatestToast().toString());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.huawei.appmarket";
        // Registering the package makes a store findable, so the next tap should address the
        // market intent to it.
        shadowOf(activity.getPackageManager()).installPackage(store);
        tap(6);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.renmerel.kit", market.getDataString());
        assertEquals("com.huawei.appmarket", market.getPackage());

        tap(7);
        // The feedback and about rows each start exactly one screen, read in start order.
        assertEquals(FeedbackActivity.class.getName(), startedClass(activity));
        tap(8);
        assertEquals(AboutActivity.class.getName(), startedClass(activity));
    }
}
