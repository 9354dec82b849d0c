/*
 * Drags a finger along the ruler screen and checks the length label in millimetres and inches.
 * Touch positions are worked out from the display's vertical density, so the same y coordinates
 * mean the same physical length on any test screen. The last drag goes past the ruler's end, and
 * the expected text is built from the ruler's own height.
 */
package com.renmerel.kit.activity.life.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuleActivityTest {

    @Test
    public void draggingTheLineShowsItsLengthInMillimetresAndInches() {
        RuleActivity activity = Robolectric.buildActivity(RuleActivity.class,
                new Intent(BaseApplication.getAppContext(), RuleActivity.class)).setup().get();
        // Runs posted layout work so the ruler has a height before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RulerView ruler = activity.findViewById(R.id.id_rule_view);
        TextView length = activity.findViewById(R.id.id_rule_length);
        // Pixels per millimetre come from the vertical density, since the ruler measures along y:
        // ydpi dots for every 25.4 mm.
        float pxPerMm = activity.getResources().getDisplayMetrics().ydpi / 25.4f;
        // The ruler must be taller than 26 mm so the 25.4 mm drag below stays on it.
        assertTrue(ruler.getHeight() > 26 * pxPerMm);

        long now = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10 * pxPerMm, 0));
        // A touch at 10 mm gives 10.0 mm and 10 / 25.4 = 0.39 inches.
        assertEquals("长度：10.0 毫米（0.39 英寸）", length.getText().toString());
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 25.4f * pxPerMm, 0));
        // 25.4 mm is exactly 1.00 inch.
        assertEquals("长度：25.4 毫米（1.00 英寸）", length.getText().toString());
        // a finger past the end stops the line at the ruler's end
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, ruler.getHeight() + 300, 0));
        // The expected length is the ruler's full height in millimetres, formatted with the same
        // string resource, so the check holds on any screen size.
        float end = ruler.getHeight() / pxPerMm;
        assertEquals(activity.getString(R.string.rule_length, end, end / 25.4f), length.getText().toString());
    }
}
