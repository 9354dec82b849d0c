/*
 * A protractor over the back camera's live picture, on the whole screen: dragging the arm of the
 * ProtractorView shows its angle in degrees. Without a camera the protractor still works on a
 * plain background.
 */
package com.renmerel.kit.activity.life.angle;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.life.CameraPreview;
import com.renmerel.kit.library.activity.BaseActivity;

public class ProtractorActivity extends BaseActivity {
    private CameraPreview preview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_protractor);
        preview = new CameraPreview(this, (SurfaceView) findViewById(R.id.id_protractor_surface),
                Camera.CameraInfo.CAMERA_FACING_BACK);

        final TextView angleView = (TextView) findViewById(R.id.id_protractor_angle);
        ProtractorView protractorView = (ProtractorView) findViewById(R.id.id_protractor_view);
        protractorView.setOnAngleChangeListener(new ProtractorView.OnAngleChangeListener() {
            @Override
            public void onAngleChange(int degrees) {
                angleView.setText(getString(R.string.angle_degrees, degrees));
            }
        });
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
}
