/*
 * Tests PermissionRequest under Robolectric with camera and record-audio permissions. When both
 * are already held, onGranted gets both at once. When one is missing, the request starts the
 * system permission screen for the missing one only, through a fragment tagged
 * "permission_request". The test then feeds that fragment a denied result and checks that only
 * onDenied runs. The callback writes into the answer array, which holds the outcome for the
 * assertions.
 */
package com.renmerel.kit.library.util.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    /**
     * Slot 0 gets the granted array and slot 1 the denied one. A slot left null means that
     * callback never ran. JUnit builds a new instance for each test, so both slots start null.
     */
    private final String[][] answer = new String[2][];

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted(@NonNull String[] permissions) {
            answer[0] = permissions;
        }

        @Override
        public void onDenied(@NonNull String[] permissions) {
            answer[1] = permissions;
        }
    };

    /**
     * The permissions go in this order, camera then audio. assertArrayEquals compares element by
     * element, so the expected arrays below must keep the same order.
     */
    private void request(Activity activity) {
        PermissionRequest.with(activity).setShowDialog(false)
                .setPermissions(Arrays.asList(new PermissionItem(Manifest.permission.CAMERA, "camera", 0),
                        new PermissionItem(Manifest.permission.RECORD_AUDIO, "audio", 0)))
                .request(callback);
    }

    @Test
    public void heldPermissionsAreGrantedAtOnce() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With both permissions granted up front, no system screen is needed. onGranted should
        // fire during request() itself.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        request(activity);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, answer[0]);
    }

    @Test
    public void askedPermissionsReportTheDeniedOnes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        request(activity);
        // Runs the work the request posted to the main looper, so the started permission intent
        // can be read afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // only the missing one is asked for, through the system's permission screen
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));

        // Robolectric's permission screen returns no result by itself, so the test calls the
        // fragment's result callback directly.
        PermissionRequest.RequestFragment fragment = (PermissionRequest.RequestFragment)
                activity.getFragmentManager().findFragmentByTag("permission_request");
        fragment.onRequestPermissionsResult(0x7e1,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        // CAMERA was already held, yet onGranted is not called once any permission is denied.
        assertNull(answer[0]);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, answer[1]);
    }
}
