/*
 * Feeds scripted accelerometer and magnetometer readings to the compass screen through
 * Robolectric's sensor manager and checks the heading label and the dial's rotation. The first
 * test registers both sensors before the activity starts, sends readings one at a time and checks
 * the screen after each. It ends by pausing the activity and checking that it no longer listens.
 * The second test registers no sensors and expects the screen to toast and close.
 */
package com.renmerel.kit.activity.life.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
    /**
     * The application context supplies the sensor manager whose shadow delivers the scripted
     * events.
     */
    private final Context context = BaseApplication.getAppContext();
    /**
     * Kept as a field so both tests and the send helper share the same shadow.
     */
    private final ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));

    private static ActivityController<CompassActivity> start(Context context) {
        return Robolectric.buildActivity(CompassActivity.class, new Intent(context, CompassActivity.class)).setup();
    }

    /**
     * Builds one event for the given sensor and axis values and hands it to the registered
     * listeners, so the assertions can follow straight after.
     */
    private void send(Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    @Test
    public void showsTheHeadingFromGravityAndTheMagneticField() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors must exist before the activity starts; without them it closes, as the
        // second test shows.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        ActivityController<CompassActivity> controller = start(context);
        CompassActivity activity = controller.get();
        TextView heading = activity.findViewById(R.id.id_compass_heading);
        ImageView dial = activity.findViewById(R.id.id_compass_dial);

        // lying flat, top edge to the north; nothing shows before both sensors have spoken
        send(accelerometer, 0, 0, 9.81f);
        // After gravity alone the heading stays empty, because the activity needs both readings.
        assertEquals("", heading.getText().toString());
        send(magnetometer, 0, 30, -40);
        // The field (0, 30, -40) has its horizontal part along the device's y axis, the top edge,
        // so the heading is 0°.
        assertEquals("北 0°", heading.getText().toString());
        // north on the left: the top edge points east
        send(magnetometer, -30, 0, -40);
        assertEquals("东 90°", heading.getText().toString());
        // The dial turns against the heading, so a heading of 90° leaves it rotated by -90°.
        assertEquals(-90f, dial.getRotation(), 0.01f);
        // free fall gives no direction: the last heading stays
        send(accelerometer, 0, 0, 0);
        assertEquals("东 90°", heading.getText().toString());

        controller.pause();
        // hasListener(activity) shows that the activity itself is the listener and that pausing
        // unregisters it.
        assertFalse(sensors.hasListener(activity));
    }

    @Test
    public void withoutTheSensorsToastsAndCloses() {
        // No sensors are added in this test, so the activity finds none when it starts.
        CompassActivity activity = start(context).get();
        assertEquals(context.getString(R.string.compass_no_sensor), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
