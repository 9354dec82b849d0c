/*
 * Opens the developer lab screen, whose ListView holds two entries, and checks that clicking each
 * item starts its target activity. The started activity is read back by component class name from
 * Robolectric's record of started intents.
 */
package com.renmerel.kit.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevLabActivityTest {

    @Test
    public void entriesOpenTheJumpRulesAndTheKnowledgeTree() {
        Activity activity = Robolectric.buildActivity(DevLabActivity.class, new Intent()).setup().get();
        // Idling the main looper lets any posted work that fills the list run before the adapter
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        // performItemClick with a null view still reaches the item click listener with the given
        // position and id.
        list.performItemClick(null, 0, 0);
        assertEquals("com.renmerel.kit.dev.jump.JumpRuleActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so this check sees only the intent
        // from the second click.
        list.performItemClick(null, 1, 1);
        assertEquals("com.renmerel.kit.knowledge.android.AndroidKnowledgeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
