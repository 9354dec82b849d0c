/*
 * Taps the two score labels and their minus buttons on the scoreboard screen and checks the
 * counts. A tap on a label adds one point and a minus button takes one back, never going below
 * zero. The title bar's right button sets both scores back to zero.
 */
package com.renmerel.kit.activity.life.score;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    @Test
    public void tapsAddTakeBackAndResetTheTwoScores() {
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class,
                new Intent(BaseApplication.getAppContext(), ScoreActivity.class)).setup().get();
        TextView a = activity.findViewById(R.id.id_score_a);
        TextView b = activity.findViewById(R.id.id_score_b);
        // Both scores start at zero.
        assertEquals("0", a.getText().toString());

        // Three taps on A and one on B, then one take-back on A, leave 2 and 1.
        a.performClick();
        a.performClick();
        a.performClick();
        b.performClick();
        activity.findViewById(R.id.id_score_a_minus).performClick();
        assertEquals("2", a.getText().toString());
        assertEquals("1", b.getText().toString());
        // taking back more than scored stops at zero
        activity.findViewById(R.id.id_score_b_minus).performClick();
        activity.findViewById(R.id.id_score_b_minus).performClick();
        assertEquals("0", b.getText().toString());
        // After stopping at zero, scoring again counts up from zero, not from a negative value.
        b.performClick();
        assertEquals("1", b.getText().toString());

        // The title bar's right button resets both scores.
        activity.findViewById(R.id.id_title_bar_right_one).performClick();
        assertEquals("0", a.getText().toString());
        assertEquals("0", b.getText().toString());
    }
}
