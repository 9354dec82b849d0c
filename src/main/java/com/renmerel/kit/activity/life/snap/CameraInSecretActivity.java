/*
 * Takes photos discreetly: the back camera's preview is a 1dp view, so the screen shows only a
 * button, and the picture is taken with the shutter sound off and no shutter callback. Each photo
 * is turned upright, saved through FileUtils.saveImageToGallery and its path shown in a toast;
 * then the preview, which stops with each picture, starts again. Storage access, which the photos
 * need, is asked for when the screen opens.
 */
package com.renmerel.kit.activity.life.snap;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.life.CameraPreview;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.FileUtils;

public class CameraInSecretActivity extends BaseTitleBarActivity implements Camera.PictureCallback {
    private CameraPreview preview;

    @Override
    public void refresh() {
        setTitleText(R.string.home_item_take_photo);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_in_secret);
        preview = new CameraPreview(this, (SurfaceView) findViewById(R.id.id_snap_surface),
                Camera.CameraInfo.CAMERA_FACING_BACK);
        findViewById(R.id.id_snap_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        preview.open();
    }

    @Override
    protected void onPause() {
        preview.close();
        super.onPause();
    }

    private void takePhoto() {
        Camera camera = preview.getCamera();
        if (camera == null) {
            ToastUtil.show(R.string.life_camera_failure);
            return;
        }
        try {
            camera.enableShutterSound(false);
            camera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            ExceptionHandler.handleException(e);
            ToastUtil.show(R.string.snap_failure);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        String path = "";
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(preview.getSensorOrientation());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            path = FileUtils.saveImageToGallery(this, bitmap, "SmartDev_" + System.currentTimeMillis() + ".jpg");
        }
        ToastUtil.show(TextUtils.isEmpty(path) ? getString(R.string.snap_failure) : getString(R.string.snap_saved, path));
        preview.startPreview();
    }
}
