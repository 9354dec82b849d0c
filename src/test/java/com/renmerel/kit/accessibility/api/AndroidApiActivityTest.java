/*
 * Opens AndroidApiActivity and checks its title, its six-row list of Android versions, the five
 * fields of row 2, and that tapping a row starts BaseWebViewActivity with a WebShareModel under
 * "key_share_data" carrying that version's title and page URL. The last row has no page, so
 * tapping it starts nothing.
 */
package com.renmerel.kit.accessibility.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.entry.push.WebShareModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidApiActivityTest {

    @Test
    public void listsTheLevelsAndOpensTheTappedLevelsPage() {
        AndroidApiActivity activity = Robolectric.buildActivity(AndroidApiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AndroidApiActivity.class)).setup().get();
        assertEquals(activity.getString(R.string.ab_title_android_api),
                ((TextView) activity.findViewById(R.id.id_title_bar_title)).getText().toString());
        ListView list = activity.findViewById(R.id.id_common_list_view);
        assertEquals(6, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row, so the values read come straight
        // from the data for position 2.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Pie", text(row, R.id.id_android_api_name));
        assertEquals("28", text(row, R.id.id_android_api_level));
        assertEquals("2018-08", text(row, R.id.id_android_api_data));
        assertEquals("9", text(row, R.id.id_android_api_version));
        assertEquals("P", text(row, R.id.id_android_api_version_code));

        // Position and id are both 2, the Pie row checked above.
        list.performItemClick(row, 2, 2);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renmerel.kit.library.activity.BaseWebViewActivity", web.getComponent().getClassName());
        // The page title and URL travel together in one model rather than as separate extras.
        WebShareModel model = web.getParcelableExtra("key_share_data");
        assertEquals("Pie", model.webTitle);
        assertEquals("https://developer.android.com/about/versions/pie", model.webUrl);

        // the last level has no page: a tap opens nothing
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        // Row 5 has no URL, so no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Reads a row field by view id as plain text.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
