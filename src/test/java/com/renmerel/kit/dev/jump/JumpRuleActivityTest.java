/*
 * Builds the jump rule screen and checks that its RecyclerView adapter holds three rules. It then
 * checks that the first bound row shows a title, a package name and a regex text of two lines, and
 * that the title-bar button opens a dialog explaining the match rules.
 */
package com.renmerel.kit.dev.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renmerel.kit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JumpRuleActivityTest {

    @Test
    public void listsTheRulesAndExplainsTheirFields() {
        Activity activity = Robolectric.buildActivity(JumpRuleActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.id_jump_rule_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // Creating and binding the holder by hand lets the row be checked without waiting for the
        // RecyclerView to lay out children; 0 is passed as the view type.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        View v = row.itemView;
        assertEquals("微信", ((TextView) v.findViewById(R.id.id_jump_rule_title)).getText().toString());
        assertEquals("com.tencent.mm", ((TextView) v.findViewById(R.id.id_jump_rule_package_name)).getText().toString());
        // The regex field lists one pattern per line. Trimming first drops any leading or trailing
        // line break, so only the patterns are counted, here two.
        assertEquals(2, ((TextView) v.findViewById(R.id.id_jump_rule_regex)).getText().toString().trim().split("\n").length);

        activity.findViewById(R.id.id_title_bar_right_one).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("匹配规则"));
    }
}
