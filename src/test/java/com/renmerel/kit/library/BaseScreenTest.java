/*
 * Checks shared parts of the base screen layer. A settings singleton is tested to store its flag
 * in its own named preferences file. The timestamp screen, used as a base activity, is tested to
 * show its title inside a title bar, draw the bar colour, finish from the left button, keep the
 * bar after a second setContentView and hold one right custom view at a time.
 */
package com.renmerel.kit.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.time.TimeStampActivity;
import com.renmerel.kit.home2.SettingPrefs;
import com.renmerel.kit.library.ui.titlebar.TitleBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @Test
    public void preferencesWriteToTheirOwnNamedFile() {
        Context context = BaseApplication.getAppContext();
        // The flag starts false in a fresh Robolectric app, and the second getInstance call below
        // must see the value written through this one.
        SettingPrefs prefs = SettingPrefs.getInstance(SettingPrefs.class);
        assertFalse(prefs.isDevMode());
        prefs.setDevMode(true);

        // The file name and the key both come from string resources, so this reads the file the
        // setter wrote.
        assertTrue(context.getSharedPreferences(context.getString(R.string.common_pref_setting), Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.setting_pref_dev_mode), false));
        assertTrue(SettingPrefs.getInstance(SettingPrefs.class).isDevMode());
        // another file does not see it
        assertFalse(context.getSharedPreferences("other", Context.MODE_PRIVATE)
                .contains(context.getString(R.string.setting_pref_dev_mode)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleBarScreenShowsItsTitleAndBackFinishesIt() {
        ActivityController<TimeStampActivity> controller = Robolectric.buildActivity(TimeStampActivity.class).setup();
        TimeStampActivity activity = controller.get();

        TextView title = activity.findViewById(R.id.id_title_bar_title);
        assertEquals(activity.getString(R.string.time_stamp_title), title.getText().toString());
        // Found through the decor view, the title's parent must be a TitleBarLayout, which shows
        // the base class wrapped the layout with the bar.
        assertTrue(activity.getWindow().getDecorView().findViewById(R.id.id_title_bar_title).getParent() instanceof TitleBarLayout);
        // the white title is drawn on the title-bar colour
        View bar = (View) title.getParent();
        // The bar has a non-zero size only because setup ran a layout pass; a zero width or height
        // would make createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // Pixel (1, 1) lies near the bar's corner, where the background colour shows.
        assertEquals(activity.getResources().getColor(R.color.common_title_bar_color), drawn.getPixel(1, 1));

        activity.findViewById(R.id.id_title_bar_left_one).performClick();
        assertTrue(activity.isFinishing());
        // Destroying the controller ends the activity's lifecycle after the finish request.
        controller.destroy();
    }

    @Test
    public void aSecondContentKeepsTheBarAndARightCustomViewReplacesTheOneBefore() {
        TimeStampActivity activity = Robolectric.buildActivity(TimeStampActivity.class).setup().get();
        View bar = (View) activity.findViewById(R.id.id_title_bar_title).getParent();
        activity.setContentView(R.layout.activity_time_stamp);
        // A second setContentView replaces only the content; the same bar stays as the title's
        // parent.
        assertSame(bar, activity.findViewById(R.id.id_title_bar_title).getParent());

        View first = new View(activity);
        View second = new View(activity);
        activity.setRightCustomView(first, 40);
        activity.setRightCustomView(second, 30);
        assertNull(first.getParent());
        assertEquals(40, first.getLayoutParams().width);
        // The second call takes the place of the first: the first view is detached but keeps the
        // width 40 it was given, and the second is added to the bar.
        assertSame(bar, second.getParent());
    }
}
