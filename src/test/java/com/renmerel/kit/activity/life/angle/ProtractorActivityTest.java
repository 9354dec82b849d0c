/*
 * Drives the protractor screen under Robolectric with one registered back camera. It first checks
 * that the preview is turned to suit that camera. It then sends touch events placed relative to
 * the view's centre and reads the angle label after each one. The helper turns a y-up offset into
 * screen coordinates by subtracting dy from the centre's y, because screen y grows downwards.
 */
package com.renmerel.kit.activity.life.angle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.life.CameraPreview;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProtractorActivityTest {

    /** Touches the protractor at (dx, dy) from its centre, y upwards, and returns the angle shown. */
    private static String drag(ProtractorActivity activity, int action, float dx, float dy) {
        // The view comes from the activity's own layout, so the drag acts on the same view whose
        // label is read afterwards.
        ProtractorView view = activity.findViewById(R.id.id_protractor_view);
        // A zero width means layout has not run yet; every touch would then land near the corner
        // and the angle would mean nothing.
        assertTrue(view.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                view.getWidth() / 2f + dx, view.getHeight() / 2f - dy, 0));
        return ((TextView) activity.findViewById(R.id.id_protractor_angle)).getText().toString();
    }

    @Test
    public void draggingTheArmShowsItsAngleOverTheBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The sensor is mounted at 90 degrees, so with the screen at its default rotation the
        // preview must also be turned 90 degrees, as asserted below.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        ProtractorActivity activity = Robolectric.buildActivity(ProtractorActivity.class,
                new Intent(BaseApplication.getAppContext(), ProtractorActivity.class)).setup().get();
        // Runs the work posted during setup, so the protractor has its measured size before any
        // drag.
        shadowOf(Looper.getMainLooper()).idle();
        // preview is a private field of the activity read by reflection, so renaming it there
        // breaks this test.
        CameraPreview preview = ReflectionHelpers.getField(activity, "preview");
        assertEquals(90, shadowOf(preview.getCamera()).getDisplayOrientation());

        // Before any touch the arm stands upright and reads 90°.
        assertEquals("90°", ((TextView) activity.findViewById(R.id.id_protractor_angle)).getText().toString());
        // An offset of (100, 100) gives atan2(100, 100) = 45°.
        assertEquals("45°", drag(activity, MotionEvent.ACTION_DOWN, 100, 100));
        // An offset of (-173.2, 100) gives atan2(100, -173.2) = 150°, which is past the vertical
        // on the left side.
        assertEquals("150°", drag(activity, MotionEvent.ACTION_MOVE, -100 * (float) Math.sqrt(3), 100));
        // below the base line reads as its mirror above
        assertEquals("30°", drag(activity, MotionEvent.ACTION_MOVE, 100 * (float) Math.sqrt(3), -100));
        // No toast means that opening the camera reported no failure.
        assertNull(ShadowToast.getLatestToast());
    }
}
