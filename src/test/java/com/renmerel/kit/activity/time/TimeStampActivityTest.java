/*
 * Converts timestamps to dates and dates back to timestamps on the time-stamp screen. The default
 * time zone is forced to UTC around each test, so the expected strings are fixed. The first
 * spinner switches the typed timestamp to milliseconds, and the second switches the computed one.
 */
package com.renmerel.kit.activity.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeStampActivityTest {

    /**
     * JUnit makes a new instance per test, so this captures the zone before the before method
     * replaces it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private TimeStampActivity a;

    @Before
    public void start() {
        // Set before the activity is built, so the shown clock is in UTC too.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        a = Robolectric.buildActivity(TimeStampActivity.class,
                new Intent(BaseApplication.getAppContext(), TimeStampActivity.class)).setup().get();
    }

    @After
    public void restoreZone() {
        // Puts back the captured zone so later tests are unaffected.
        TimeZone.setDefault(zone);
    }

    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheClockAndConvertsTimestampsAndDatesBothWays() {
        assertTrue(text(R.id.id_time_stamp_time_stamp_show).matches("\\d+"));
        assertTrue(text(R.id.id_time_stamp_time_show).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // timestamp to date: seconds, then milliseconds; a bad number clears the result
        type(R.id.id_time_stamp_input_edit, "1500000000");
        a.findViewById(R.id.id_time_stamp_change).performClick();
        // 1500000000 s is 17361 days (1499990400 s) plus 9600 s, which is 02:40:00 UTC on the date
        // shown.
        assertEquals("2017-07-14 02:40:00", text(R.id.id_time_stamp_show_result));
        ((MaterialSpinner) a.findViewById(R.id.id_time_stamp_spinner_01)).setSelectedIndex(1);
        type(R.id.id_time_stamp_input_edit, "1500003600999");
        a.findViewById(R.id.id_time_stamp_change).performClick();
        // Index 1 reads the input as milliseconds. 1500003600999 ms is one hour and 999 ms past
        // the first value, and the format drops the milliseconds.
        assertEquals("2017-07-14 03:40:00", text(R.id.id_time_stamp_show_result));
        type(R.id.id_time_stamp_input_edit, "15e");
        a.findViewById(R.id.id_time_stamp_change).performClick();
        // Text that is not a number leaves an empty result.
        assertEquals("", text(R.id.id_time_stamp_show_result));

        // date to timestamp in milliseconds: the typed second has no sub-second part
        int[] fields = {R.id.id_time_input_year, R.id.id_time_input_month, R.id.id_time_input_day,
                R.id.id_time_input_hour, R.id.id_time_input_min, R.id.id_time_input_second};
        String[] values = {"2017", "7", "14", "2", "40", "0"};
        for (int i = 0; i < fields.length; i++) {
            type(fields[i], values[i]);
        }
        ((MaterialSpinner) a.findViewById(R.id.id_time_stamp_spinner_02)).setSelectedIndex(1);
        a.findViewById(R.id.id_time_stamp_time_exchange).performClick();
        // The same moment comes back in milliseconds, 1500000000 s followed by three zeros.
        assertEquals("1500000000000", text(R.id.id_time_stamp_time_show_result));

        type(R.id.id_time_input_month, "13");
        a.findViewById(R.id.id_time_stamp_time_exchange).performClick();
        assertEquals("", text(R.id.id_time_stamp_time_show_result));
        // An out-of-range month clears the result and toasts the invalid-month message.
        assertEquals(a.getString(R.string.time_stamp_time_month_invalid), ShadowToast.getTextOfLatestToast());
    }
}
