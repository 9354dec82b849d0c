/*
 * Checks item clicks on the design-pattern list of eight entries. A header and an entry with an
 * empty link start nothing. A link entry starts the web view activity with its title and URL
 * packed into a share model. After each click the next started activity is read from Robolectric's
 * activity shadow, which returns null when none was started.
 */
package com.renmerel.kit.activity.android;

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
public class DesignPatternActivityTest {

    @Test
    public void aLinkOpensItsPageAndAHeaderOpensNothing() {
        DesignPatternActivity activity = Robolectric.buildActivity(DesignPatternActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DesignPatternActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.id_common_list_view);
        assertEquals(8, list.getAdapter().getCount());
        // a header, and one whose loadUrl is empty
        for (int header : new int[]{0, 6}) {
            list.performItemClick(list.getAdapter().getView(header, null, list), header, header);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        View row = list.getAdapter().getView(1, null, list);
        // A link row is a bare TextView, so its view is cast directly.
        assertEquals("单例模式", ((TextView) row).getText().toString());
        list.performItemClick(row, 1, 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renmerel.kit.library.activity.BaseWebViewActivity", web.getComponent().getClassName());
        // The web page gets its title and address through a parcelable extra under this key.
        WebShareModel model = web.getParcelableExtra("key_share_data");
        assertEquals("单例模式", model.webTitle);
        assertEquals("https://en.wikipedia.org/wiki/Singleton_pattern", model.webUrl);
    }
}
