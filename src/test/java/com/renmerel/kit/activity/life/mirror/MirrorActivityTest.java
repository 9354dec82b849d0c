/*
 * Checks that the mirror screen opens the front camera, turns its preview upright, starts
 * previewing only once the surface exists and releases the camera on pause. Camera infos are
 * registered with ShadowCamera before the activity starts. The surface callback is fired by hand
 * through the fake surface holder. The second test offers only a back camera and expects the
 * camera failure toast.
 */
package com.renmerel.kit.activity.life.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.life.CameraPreview;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {

    private static ActivityController<MirrorActivity> start() {
        return Robolectric.buildActivity(MirrorActivity.class,
                new Intent(BaseApplication.getAppContext(), MirrorActivity.class)).setup();
    }

    /**
     * Builds the legacy Camera.CameraInfo that ShadowCamera reports for one camera id.
     */
    private static Camera.CameraInfo info(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    @Test
    public void showsTheFrontCameraUprightUntilPaused() {
        // A back camera at id 0 and a front camera at id 1 mounted at 270 degrees.
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        ActivityController<MirrorActivity> controller = start();
        MirrorActivity activity = controller.get();

        // The activity skips the back camera and opens id 1, the front one.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        ShadowCamera camera = shadowOf(((CameraPreview) ReflectionHelpers.getField(activity, "preview")).getCamera());
        // The front preview is mirrored, so its turn is taken the other way: (360 − 270) % 360 =
        // 90.
        assertEquals(90, camera.getDisplayOrientation());
        // the preview waits for the surface
        assertFalse(camera.isPreviewing());
        // The SurfaceView is the first child under android.R.id.content, which means it is the
        // activity's whole content view.
        SurfaceView view = (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        // Reports a 320x480 surface, and the preview starts only after this callback.
        holder.emitSurfaceChanged(0, 320, 480);
        assertTrue(camera.isPreviewing());

        controller.pause();
        // Pausing releases the camera instead of only stopping the preview.
        assertTrue(camera.isReleased());
    }

    @Test
    public void withoutAFrontCameraToasts() {
        // Only a back camera exists, so no front camera is found and the general camera failure
        // toast appears.
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        start();
        assertEquals(BaseApplication.getAppContext().getString(R.string.life_camera_failure), ShadowToast.getTextOfLatestToast());
    }
}
