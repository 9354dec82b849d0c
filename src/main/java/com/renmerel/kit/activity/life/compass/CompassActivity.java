/*
 * A compass: the heading from the accelerometer and the magnetometer, shown in degrees (0 = north,
 * clockwise) with the nearest of eight directions, and a dial turned against it so its tip keeps
 * pointing north. The sensors are listened to only while the screen shows; a device without them
 * gets a toast and the screen closes.
 */
package com.renmerel.kit.activity.life.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.ToastUtil;

public class CompassActivity extends BaseTitleBarActivity implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * The latest reading of each sensor; null until it has sent one.
     */
    private float[] gravity;
    private float[] geomagnetic;
    private ImageView dialView;
    private TextView headingView;
    private String[] directions;

    @Override
    public void refresh() {
        setTitleText(R.string.home_item_compass);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        dialView = (ImageView) findViewById(R.id.id_compass_dial);
        headingView = (TextView) findViewById(R.id.id_compass_heading);
        directions = getResources().getStringArray(R.array.compass_directions);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magnetometer == null) {
            ToastUtil.show(R.string.compass_no_sensor);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
        } else {
            geomagnetic = event.values.clone();
        }
        float[] rotation = new float[9];
        // False while the device is in free fall or the field is too weak to tell a direction.
        if (gravity == null || geomagnetic == null
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
        int azimuth = ((int) Math.round(Math.toDegrees(orientation[0])) + 360) % 360;
        dialView.setRotation(-azimuth);
        headingView.setText(getString(R.string.compass_heading, directions[Math.round(azimuth / 45f) % 8], azimuth));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
