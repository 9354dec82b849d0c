/*
 * A mirror: the front camera's live preview over the whole screen, kept on while it shows.
 */
package com.renmerel.kit.activity.life.mirror;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.renmerel.kit.activity.life.CameraPreview;
import com.renmerel.kit.library.activity.BaseActivity;

/**
 * Fills the window with a bare SurfaceView and gives it to CameraPreview for the front camera. The
 * preview is opened in onResume and closed in onPause, so it runs only while the screen is in
 * front.
 */
public class MirrorActivity extends BaseActivity {
    private CameraPreview preview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar, and keep-screen-on stops the display from sleeping
        // while the mirror shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        preview = new CameraPreview(this, surfaceView, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        preview.open();
    }

    @Override
    protected void onPause() {
        // Closed before super.onPause(), to pair with open() in onResume(), so each return to the
        // screen opens the preview again.
        preview.close();
        super.onPause();
    }
}
