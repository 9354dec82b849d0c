/*
 * Walks a tree of knowledge entries shown as a flat ListView. Tapping a section inserts its
 * children right below it, and tapping a leaf that has a link starts the web view screen with a
 * share model. Tapping the section again removes its whole subtree. The helpers read a row's label
 * through a fresh adapter view and tap by position.
 */
package com.renmerel.kit.knowledge.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class AndroidKnowledgeActivityTest {

    /**
     * Set once the activity is built; both helpers read it, so neither may run before that.
     */
    private ListView list;

    private String label(int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.id_tree_node_label)).getText().toString();
    }

    private void tap(int position) {
        // A real row view is passed so the click path receives a view as a normal tap would;
        // position and id are the same number.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void sectionsExpandOnTapAndALinkedLeafOpensItsPage() {
        AndroidKnowledgeActivity activity = Robolectric.buildActivity(AndroidKnowledgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AndroidKnowledgeActivity.class)).setup().get();
        list = activity.findViewById(R.id.id_common_list_view);
        int sections = list.getAdapter().getCount();
        assertEquals("开发工具", label(0));
        assertEquals("面试宝典", label(sections - 1));

        tap(0);
        // The first section has four children, inserted right after it at positions 1 to 4.
        assertEquals(sections + 4, list.getAdapter().getCount());
        assertEquals("Eclipse", label(1));
        assertEquals("JD-JUI", label(4));
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(1);
        // Position 1 is itself a node with five children, which raises the count by five.
        assertEquals(sections + 9, list.getAdapter().getCount());
        tap(2);
        // Position 2 is now the first child of that node and has a link, so tapping it starts the
        // web view screen.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renmerel.kit.library.activity.BaseWebViewActivity", web.getComponent().getClassName());
        WebShareModel model = web.getParcelableExtra("key_share_data");
        assertEquals("从Eclipse到AndroidStudio（一）初次启动", model.webTitle);
        assertEquals("https://www.jianshu.com/p/cc31cda29b79", model.webUrl);
        // The model's share URL is the same as its page URL.
        assertEquals(model.webUrl, model.shareData.shareUrl);

        // a leaf without a link opens nothing
        tap(7);
        // The label is read after the tap because a tap can insert rows below position 7.
        assertEquals("Android Studio", label(7));
        tap(8);
        assertEquals("adb", label(8));
        // Null shows that neither the tap at 7 nor the tap at 8 started anything; the web intent
        // was already taken by the earlier read.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // collapsing the section hides its whole subtree
        tap(0);
        // The count returns to the number of sections even though nodes below the first section
        // were expanded.
        assertEquals(sections, list.getAdapter().getCount());
    }
}
