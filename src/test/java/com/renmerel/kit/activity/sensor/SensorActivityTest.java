/*
 * Registers two fake sensors with the shadow sensor manager, opens the sensor list screen and
 * checks the rows' count, order, titles and detail text.
 */
package com.renmerel.kit.activity.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerel.kit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorActivityTest {

    @Test
    public void listsTheSensorsOrderedByType() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(gyroscope).setName("Gyroscope");
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setName("Accelerometer");
        shadowOf(accelerometer).setMaximumRange(39.2f);
        // The gyroscope is added before the accelerometer, so the order expected below comes from
        // sorting by type: accelerometer is type 1 and gyroscope type 4.
        shadowOf(manager).addSensor(gyroscope);
        shadowOf(manager).addSensor(accelerometer);

        SensorActivity activity = Robolectric.buildActivity(SensorActivity.class,
                new Intent(app, SensorActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.id_common_list_view);
        // Exactly the two registered sensors are listed.
        assertEquals(2, list.getAdapter().getCount());
        // Calling getView with no recycled row makes the adapter build a fresh one.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Accelerometer", ((TextView) first.findViewById(R.id.id_sensor_title)).getText().toString());
        String content = ((TextView) first.findViewById(R.id.id_sensor_content)).getText().toString();
        // Details are "label : value" lines, each ending in a newline, and the maximum range
        // prints as 39.2.
        assertTrue(content, content.startsWith("Sensor Type : 1\n"));
        assertTrue(content, content.contains("Maximum Range : 39.2\n"));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Gyroscope", ((TextView) second.findViewById(R.id.id_sensor_title)).getText().toString());
    }
}
