/*
 * Builds UnitConvertActivity with Robolectric and checks its title and its 14 tabs, whose titles
 * come from ItemUnitConvertTab. The first page converts as the user types. Its rows show value,
 * unit and system, and a row click opens a dialog of raw values. A lone "-" or "." hides the list
 * and animates the edit field. For every other tab, the test clicks the tab, types 2 and checks
 * that the rows match that tab's unit array. page() finds a pager fragment by its tag, so a page
 * can be read only after the pager has created it.
 */
package com.velladex.kit.activity.life.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitConvertActivityTest {

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>".
     * getView() is null until that page has been created.
     */
    private static View page(UnitConvertActivity a, int position) {
        return a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.id_sliding_view_pager + ":" + position).getView();
    }

    /**
     * Builds a fresh row view through the adapter, with no recycled view, and reads the text of
     * one child.
     */
    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void everyTabConvertsTypedNumbersAndHidesTheListForBadOnes() {
        UnitConvertActivity a = Robolectric.buildActivity(UnitConvertActivity.class,
                new Intent(BaseApplication.getAppContext(), UnitConvertActivity.class)).setup().get();
        assertEquals(a.getString(R.string.unit_convert_title),
                ((TextView) a.findViewById(R.id.id_title_bar_title)).getText().toString());
        // The tab views sit inside the first child of the sliding tab layout, not directly in it.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_sliding_tab_layout)).getChildAt(0);
        String[] titles = a.getResources().getStringArray(R.array.ItemUnitConvertTab);
        assertEquals(14, tabs.getChildCount());

        // length: 1 km to all units, live while typing; a row opens the raw values
        View length = page(a, 0);
        EditText edit = length.findViewById(R.id.id_unit_edit_text);
        ListView list = length.findViewById(R.id.id_common_list_view);
        edit.setText("1");
        assertEquals(View.VISIBLE, list.getVisibility());
        // Typing 1 fills all 24 rows of the length page.
        assertEquals(24, list.getAdapter().getCount());
        assertEquals("1000", cell(list, 1, R.id.id_unit_format_value));
        assertEquals("米", cell(list, 1, R.id.id_unit_format_unit));
        assertEquals("公制", cell(list, 1, R.id.id_unit_format_form));
        assertEquals("2", cell(list, 10, R.id.id_unit_format_value));
        // Clicks position 1, the row showing 1000. The dialog prints raw doubles ("1.0",
        // "1000.0"), unlike the list's trimmed values.
        list.performItemClick(null, 1, 1);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // Passing message as the assertion label shows the dialog text if the check fails.
        assertTrue(message, message.contains("1.0 千米") && message.contains("1000.0 米"));

        // a lone "-" or "." hides the list instead of listing zeros; the button also shakes
        edit.setText("-");
        assertEquals(View.GONE, list.getVisibility());
        edit.setText(".");
        // With "." typed, pressing the convert button still leaves the list hidden.
        length.findViewById(R.id.id_unit_convert_btn).performClick();
        assertEquals(View.GONE, list.getVisibility());
        // The animation checked is the edit text's, not the button's.
        assertNotNull(edit.getAnimation());

        // each tab's title picks a converter whose rows cover its units
        for (int i = 1; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            tabs.getChildAt(i).performClick();
            // Idling lets the pager create the clicked page before page() looks up its fragment.
            shadowOf(Looper.getMainLooper()).idle();
            View page = page(a, i);
            ((EditText) page.findViewById(R.id.id_unit_edit_text)).setText("2");
            ListView rows = page.findViewById(R.id.id_common_list_view);
            // The array is indexed by tab position. Slot 0 is a placeholder, since the length tab
            // was covered above and the loop starts at 1. The order must follow the tab titles.
            String[] units = page.getResources().getStringArray(new int[]{0, R.array.ItemAreaUnit, R.array.ItemVolumeUnit,
                    R.array.ItemTemperateUnit, R.array.ItemSpeedUnit, R.array.ItemAngleUnit, R.array.ItemDensityUnit,
                    R.array.ItemQualityUnit, R.array.ItemTimeUnit, R.array.ItemStorageUnit, R.array.ItemPressureUnit,
                    R.array.ItemEfficiencyUnit, R.array.ItemPowerUnit, R.array.ItemJouleUnit}[i]);
            assertEquals(titles[i], units.length, rows.getAdapter().getCount());
            // Row 0 shows the array's first unit with the typed 2 unchanged. This holds when that
            // first unit is also the unit typed in.
            assertEquals(titles[i], units[0], cell(rows, 0, R.id.id_unit_format_unit));
            assertEquals(titles[i], "2", cell(rows, 0, R.id.id_unit_format_value));
        }
    }
}
