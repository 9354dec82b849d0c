/*
 * A flashlight: one big button switches the torch on and off. From Android 6 the torch of the
 * first camera with a flash is set through CameraManager; older devices hold the camera open in
 * torch mode with a preview into an unseen texture. The torch goes off when the screen closes, and
 * a device without a flash gets a toast.
 */
package com.renmerel.kit.activity.life.flash;

import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.ExceptionHandler;

public class FlashActivity extends BaseTitleBarActivity {
    private Button switchButton;
    private boolean torchOn;
    /**
     * Open only while the torch is on, before Android 6.
     */
    private Camera camera;

    @Override
    public void refresh() {
        setTitleText(R.string.home_item_flash);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        switchButton = (Button) findViewById(R.id.id_flash_switch);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTorch(!torchOn);
            }
        });
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            ToastUtil.show(R.string.flash_none);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (torchOn) {
            setTorch(false);
        }
        super.onDestroy();
    }

    private void setTorch(boolean on) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
                manager.setTorchMode(findFlashCamera(manager), on);
            } else if (on) {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
            } else {
                camera.release();
                camera = null;
            }
            torchOn = on;
            switchButton.setText(on ? R.string.flash_off : R.string.flash_on);
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
            ToastUtil.show(R.string.flash_failure);
        }
    }

    private static String findFlashCamera(CameraManager manager) throws CameraAccessException {
        for (String id : manager.getCameraIdList()) {
            if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                return id;
            }
        }
        throw new CameraAccessException(CameraAccessException.CAMERA_ERROR, "no camera with a flash");
    }
}
