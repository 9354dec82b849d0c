/*
 * Checks that turning on the floating-window preference without the overlay permission sends the
 * user to the system permission screen instead of switching on. The permission is denied through
 * Robolectric's settings shadow. The preference is found inside the activity's settings fragment,
 * clicked, and confirmed through the dialog. Then the started intent is checked, along with the
 * preference and the stored setting, which both stay off.
 */
package com.renmerel.kit.accessibility.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.view.View;

import com.renmerel.kit.R;
import com.renmerel.kit.library.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    @Test
    public void switchWithoutOverlayPermissionAsksForItAndStaysOff() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity activity = Robolectric.buildActivity(TopActivity.class).setup().get();
        // The settings fragment sits in the base setting container, so it is looked up by that
        // container's id.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(ResourceIds.id.id_library_base_setting_content_parent);
        TwoStatePreference showWindow = (TwoStatePreference) fragment.findPreference(
                activity.getString(R.string.ab_pref_key_top_activity_show_window));
        assertFalse(showWindow.isChecked());

        showWindow.performClick(fragment.getPreferenceScreen());
        // Idling the main looper lets the dialog be posted and shown before it is inspected.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> buttons = new ArrayList<>();
        // The confirm button is found by its label in the dialog's view tree, and the first match
        // is clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, "去开启", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(showWindow.isChecked());
        assertFalse(TopSettings.getInstance(TopSettings.class).isShowWindowEnabled());
    }
}
