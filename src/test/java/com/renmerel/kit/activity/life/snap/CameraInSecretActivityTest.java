/*
 * Checks the hidden-shutter camera screen. It opens a back camera, starts the preview once the
 * surface exists, turns off the shutter sound when taking a picture and saves the JPEG rotated to
 * the sensor's orientation. The picture callback is called directly with a JPEG built in the test,
 * and the saved file's path is read back from the toast. The second test registers no camera and
 * expects the failure toast both on opening and on pressing the shutter.
 */
package com.renmerel.kit.activity.life.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.life.CameraPreview;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

/**
 * Native graphics mode gives real JPEG encoding and decoding, which the rotation check relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraInSecretActivityTest {

    private static CameraInSecretActivity start() {
        return Robolectric.buildActivity(CameraInSecretActivity.class,
                new Intent(BaseApplication.getAppContext(), CameraInSecretActivity.class)).setup().get();
    }

    @Test
    public void takesASilentPhotoAndSavesItUpright() {
        // Storage permission is granted so the picture can be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // canDisableShutterSound allows the activity to turn the shutter sound off, which is
        // checked after the shot.
        info.canDisableShutterSound = true;
        ShadowCamera.addCameraInfo(0, info);
        CameraInSecretActivity activity = start();
        SurfaceView surface = activity.findViewById(R.id.id_snap_surface);
        ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().emitSurfaceChanged(0, 1, 1);
        ShadowCamera camera = shadowOf(((CameraPreview) ReflectionHelpers.getField(activity, "preview")).getCamera());
        assertTrue(camera.isPreviewing());

        // the camera's stand-in hands over an empty picture: nothing to save
        activity.findViewById(R.id.id_snap_take).performClick();
        // The click turned the shutter sound off before taking the picture.
        assertFalse(camera.isShutterSoundEnabled());
        assertEquals(activity.getString(R.string.snap_failure), ShadowToast.getTextOfLatestToast());

        // a 40x20 landscape JPEG from a sensor turned 90 degrees is saved as 20x40
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 40x20 bitmap is encoded as JPEG at quality 90 and passed straight to the
        // callback; the camera argument is null.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        activity.onPictureTaken(jpeg.toByteArray(), null);
        String toast = ShadowToast.getTextOfLatestToast();
        // Formatting the saved-message resource with an empty path gives its fixed prefix, so the
        // rest of the toast is the file path.
        String prefix = activity.getString(R.string.snap_saved, "");
        assertTrue(toast, toast.startsWith(prefix));
        Bitmap saved = BitmapFactory.decodeFile(toast.substring(prefix.length()));
        // Turning by the sensor's 90° swaps the sides, so 40x20 becomes 20x40.
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void withoutACameraToastsOnOpenAndOnShutter() {
        // No camera info is registered, so opening fails during setup.
        CameraInSecretActivity activity = start();
        assertEquals(activity.getString(R.string.life_camera_failure), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the next one comes from the shutter click and not from
        // opening.
        ShadowToast.reset();
        activity.findViewById(R.id.id_snap_take).performClick();
        assertEquals(activity.getString(R.string.life_camera_failure), ShadowToast.getTextOfLatestToast());
    }
}
