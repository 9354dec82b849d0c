/*
 * Opens the standard-size screen and checks its list adapter: four entries, with the first bound
 * into a row whose type, subtitle and content views carry the expected text. The row is built
 * through getView with no recycled view, as the list would do on first layout.
 */
package com.renmerel.kit.accessibility.standard;

import static org.junit.Assert.assertEquals;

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
public class StandardSizeActivityTest {

    @Test
    public void listsEachSizeWithItsThreeLines() {
        StandardSizeActivity activity = Robolectric.buildActivity(StandardSizeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StandardSizeActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.id_common_list_view);
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("启动图标", ((TextView) row.findViewById(R.id.id_standard_type)).getText().toString());
        assertEquals("Launcher icon 48dp", ((TextView) row.findViewById(R.id.id_standard_sub_title)).getText().toString());
        // The content view holds three lines joined by newline characters, one per density or
        // store target, and 48 × 3 gives the 144 px for xxhdpi.
        assertEquals("mdpi: 48 × 48 px\nxxhdpi: 144 × 144 px\nGoogle Play: 512 × 512 px",
                ((TextView) row.findViewById(R.id.id_standard_content)).getText().toString());
    }
}
