/*
 * Checks that the flashlight screen finds the camera2 device that has a flash, switches its torch
 * with one button, and puts the torch out when the activity is torn down. Cameras are added to the
 * shadow CameraManager before the activity starts, so its lookup at setup sees them. The second
 * test sets up neither the flash feature nor any camera and expects a toast and finish.
 */
package com.renmerel.kit.activity.life.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.Button;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    private final Context context = BaseApplication.getAppContext();

    private static ActivityController<FlashActivity> start(Context context) {
        return Robolectric.buildActivity(FlashActivity.class, new Intent(context, FlashActivity.class)).setup();
    }

    /**
     * Registers a camera2 device with the shadow CameraManager whose FLASH_INFO_AVAILABLE
     * characteristic is set as given.
     */
    private void addCamera(CameraManager manager, String id, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(characteristics)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(manager).addCamera(id, characteristics);
    }

    @Test
    public void buttonSwitchesTheTorchOfTheCameraWithAFlash() {
        // Declares the flash system feature; the cameras added below decide which one carries the
        // torch.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Camera 0 has no flash and camera 1 has one, so the activity has to look past the first
        // id, and only camera 1's torch is checked.
        addCamera(manager, "0", false);
        addCamera(manager, "1", true);
        ActivityController<FlashActivity> controller = start(context);
        Button button = controller.get().findViewById(R.id.id_flash_switch);
        // Before any click the button offers to turn the torch on.
        assertEquals(context.getString(R.string.flash_on), button.getText().toString());

        // Each click toggles camera 1's torch and swaps the label between its on and off text.
        button.performClick();
        assertTrue(shadowOf(manager).getTorchMode("1"));
        assertEquals(context.getString(R.string.flash_off), button.getText().toString());
        button.performClick();
        assertFalse(shadowOf(manager).getTorchMode("1"));
        assertEquals(context.getString(R.string.flash_on), button.getText().toString());

        // leaving the screen puts the torch out
        button.performClick();
        // The torch mode is read after pause, stop and destroy.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(manager).getTorchMode("1"));
    }

    @Test
    public void withoutAFlashToastsAndCloses() {
        // No feature and no camera are set up here, so the activity reports that there is no flash
        // and finishes.
        FlashActivity activity = start(context).get();
        assertEquals(context.getString(R.string.flash_none), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
