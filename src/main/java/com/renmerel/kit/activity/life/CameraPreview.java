/*
 * Shows the preview of the first camera facing one way on a SurfaceView. open (from onResume)
 * opens that camera and turns its picture upright for the display; close (from onPause) releases
 * it. The preview starts once both the camera and the view's surface exist. Used by the mirror, the
 * protractor and the silent camera.
 */
package com.renmerel.kit.activity.life;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ExceptionHandler;

import java.io.IOException;

public class CameraPreview implements SurfaceHolder.Callback {
    private final Activity activity;
    private final SurfaceHolder holder;
    private final int facing;
    private final Camera.CameraInfo info = new Camera.CameraInfo();
    private Camera camera;
    private boolean surfaceReady;

    public CameraPreview(Activity activity, SurfaceView view, int facing) {
        this.activity = activity;
        this.facing = facing;
        holder = view.getHolder();
        holder.addCallback(this);
    }

    /**
     * Shows the camera-failure toast when no camera faces that way or it cannot be opened
     * (another app holds it).
     */
    public void open() {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                    ExceptionHandler.handleException(e);
                    break;
                }
                camera.setDisplayOrientation(getDisplayOrientation());
                startPreview();
                return;
            }
        }
        ToastUtil.show(R.string.life_camera_failure);
    }

    public void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * The clockwise angle of the camera's sensor to the device's natural orientation.
     */
    public int getSensorOrientation() {
        return info.orientation;
    }

    public void startPreview() {
        if (camera != null && surfaceReady) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                ExceptionHandler.handleException(e);
            }
        }
    }

    /**
     * The front camera's preview is mirrored by the system, so its angle is counted the other way.
     */
    private int getDisplayOrientation() {
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
