/*
 * Lists every sensor the device reports. The SensorManager is queried for all types, and each
 * sensor becomes a SensorInfo holding its name and a multi-line description. The list is sorted by
 * numeric type and shown through SensorAdapter in a CommonListView. The list is filled completely
 * before the adapter is created, so the adapter never needs a change notification.
 */
package com.renmerel.kit.activity.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.system.CommonListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SensorActivity extends BaseTitleBarActivity {
    /**
     * This list is filled by createContentLayout and handed by reference to the adapter, which
     * reads it directly.
     */
    private List<SensorInfo> sensorList = new ArrayList<>();

    @Override
    public void refresh() {
        setTitleText(R.string.sensor_title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.library_common_list);
        // Must run before the adapter is built, because the adapter shows whatever the list holds
        // at that point.
        createContentLayout();

        SensorAdapter adapter = new SensorAdapter(sensorList);

        CommonListView listView = (CommonListView) findViewById(R.id.id_common_list_view);
        listView.setAdapter(adapter);
    }

    private void createContentLayout() {
        SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // TYPE_ALL returns sensors of every type, including several of the same type.
        List<Sensor> list = manager.getSensorList(Sensor.TYPE_ALL);

        for (Sensor sensor : list) {
            // Each line in the description takes the form "Label : value" and ends in a newline,
            // except Resolution, which is the last line.
            String sType = "Sensor Type : " + sensor.getType() + "\n";
            String version = "Sensor Version : " + sensor.getVersion() + "\n";
            String vendor = "Sensor Vendor : " + sensor.getVendor() + "\n";
            String maxRange = "Maximum Range : " + sensor.getMaximumRange() + "\n";
            String minDelay = "Minimum Delay : " + sensor.getMinDelay() + "\n";
            String power = "Power : " + sensor.getPower() + "\n";
            String resolution = "Resolution : " + sensor.getResolution();
            SensorInfo info = new SensorInfo();

            info.name = sensor.getName();
            info.content = sType + version + vendor + maxRange + minDelay + power + resolution;
            info.type = sensor.getType();
            sensorList.add(info);
        }

        // Sorts by ascending type number, so sensors of type 1 come before sensors of type 4.
        // Collections.sort is stable, so sensors sharing a type keep the order the SensorManager
        // returned them in.
        Collections.sort(sensorList, new Comparator<SensorInfo>() {
            @Override
            public int compare(SensorInfo o1, SensorInfo o2) {
                return compareByType(o1, o2);
            }

            public int compareByType(SensorInfo o1, SensorInfo o2) {
                return o1.type.compareTo(o2.type);
            }
        });
    }

    private class SensorInfo {
        String name;
        String content;
        /**
         * The type is boxed as an Integer so the comparator can call compareTo on it.
         */
        Integer type;
    }

    private class SensorAdapter extends BaseAdapter {
        private List<SensorInfo> items;
        /**
         * Obtained from the activity, because the adapter is an inner class of it.
         */
        private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        SensorAdapter(List<SensorInfo> items) {
            this.items = items;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are inflated only when no recycled view is offered. A recycled view already
            // carries its ViewHolder in the tag, so the findViewById lookups are skipped.
            if (convertView == null) {
                // Inflated with a null parent, so the row is created without the parent's layout
                // params.
                convertView = inflater.inflate(R.layout.item_sensor, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.id_sensor_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.id_sensor_content);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SensorInfo info = items.get(position);
            holder.titleView.setText(info.name);
            holder.contentView.setText(info.content);

            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            TextView contentView;
        }
    }
}
