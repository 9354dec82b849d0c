/*
 * Checks the transparency table: nine list entries, a header row first, then percentage-to-hex
 * rows whose left text is red for marked rows and gray for the rest. A helper binds one row with
 * no recycled view and compares both texts and the left text color.
 */
package com.renmerel.kit.activity.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerel.kit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void transparencyTableHasAHeaderAndMarksTheMarkedRowsRed() {
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class,
                new Intent(app, TransparentActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.id_common_list_view);
        assertEquals(9, list.getAdapter().getCount());
        assertRow(list, 0, activity.getString(R.string.transparent_list_transparent),
                activity.getString(R.string.transparent_list_hex), R.color.common_black);
        assertRow(list, 1, "100%", "FF", R.color.common_red);
        // 90% of 255 is 229.5 and E6 is 230, and 50% gives 127.5, shown as 80, which is 128, so
        // halves round up.
        assertRow(list, 2, "90%", "E6", R.color.common_gray);
        assertRow(list, 5, "50%", "80", R.color.common_red);
    }

    private void assertRow(ListView list, int position, String left, String right, int color) {
        View row = list.getAdapter().getView(position, null, list);
        TextView leftView = row.findViewById(R.id.id_transparent_left);
        assertEquals(left, leftView.getText().toString());
        assertEquals(right, ((TextView) row.findViewById(R.id.id_transparent_right)).getText().toString());
        // Colors are compared as resolved ARGB values, since getCurrentTextColor returns the color
        // and not the resource id.
        assertEquals(app.getResources().getColor(color), leftView.getCurrentTextColor());
    }
}
