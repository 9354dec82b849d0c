/*
 * Builds multi-line, readable text for one category of device facts, chosen by an InfoCategory.
 * getInfo dispatches to one private builder per category. Each builder formats labelled lines from
 * string resources through the Activity and joins them with newlines, leaving none after the last
 * line. Values come from Build constants, Java system properties, the sticky battery broadcast,
 * and the helpers DeviceUtils, SystemInfo, NetworkInfo, ScreenUtils, PermissionUtils and DateUtil.
 * Nothing is stored between calls.
 */
package com.renmerel.kit.accessibility.device;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.renmerel.kit.accessibility.AppResources.Strings;
import com.renmerel.kit.accessibility.category.InfoCategory;
import com.renmerel.kit.accessibility.device2.DeviceUtils;
import com.renmerel.kit.accessibility.device2.NetworkInfo;
import com.renmerel.kit.accessibility.device2.SystemInfo;
import com.renmerel.kit.library.util.DateUtil;
import com.renmerel.kit.library.util.PermissionUtils;
import com.renmerel.kit.library.util.ScreenUtils;

/**
 * Device information: screen/system/cpu/hardware/battery/jvm/network
 *
 */
public class DeviceInfo {

    private static final String NEWLINE = "\n";

    /**
     * Get different device information of each key
     *
     * @param category Device information
     */
    public static String getInfo(InfoCategory category, Activity activity) {
        // Starts empty, so a constant without a matching case returns an empty string; a null category
        // makes the switch throw NullPointerException.
        String value = "";
        switch (category) {
            case SCREEN:
                value = screenInfo(activity);
                break;
            case SYSTEM:
                value = systemInfo(activity);
                break;
            case CPU:
                value = cpuInfo(activity);
                break;
            case HARDWARE:
                value = hardwareInfo(activity);
                break;
            case BATTERY:
                value = batteryInfo(activity);
                break;
            case JVM:
                value = jvmInfo(activity);
                break;
            case NETWORK:
                value = networkInfo(activity);
                break;
        }
        return value;
    }

    /**
     * Get screen information
     */
    private static String screenInfo(Activity activity) {
        StringBuilder builder = new StringBuilder();
        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(activity);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float densityScale = displayMetrics.density;
        float exactDensityX = displayMetrics.xdpi;
        float exactDensityY = displayMetrics.ydpi;
        // The diagonal is in inches: each side in pixels divided by its dots per inch gives
        // inches, then Pythagoras applies. For example, 1080 px at 400 xdpi is 2.7 in and 1920 px
        // at 400 ydpi is 4.8 in, so sqrt(7.29 + 23.04) ≈ 5.51, formatted with one decimal.
        String screenInch = DeviceUtils.formatOneDecimal(
                Math.sqrt((screenWidth / exactDensityX) * (screenWidth / exactDensityX) +
                        (screenHeight / exactDensityY) * (screenHeight / exactDensityY)));

        builder.append(activity.getString(Strings.ab_device_screen_exact_density,
                DeviceUtils.formatTwoDecimals(exactDensityX), DeviceUtils.formatTwoDecimals(exactDensityY))).append(NEWLINE);
        // densityDpi is the bucketed dpi, and density its scale, passed to getDensityBucket and
        // printed.
        builder.append(activity.getString(Strings.ab_device_screen_density, displayMetrics.densityDpi,
                DeviceUtils.getDensityBucket(densityScale), DeviceUtils.formatTwoDecimals(densityScale))).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_screen_inch, screenInch)).append(NEWLINE);
        // Width and height are the pixel size reported by ScreenUtils.getDisplayMetrics; this
        // last line gets no trailing newline.
        builder.append(activity.getString(Strings.ab_device_screen_ratio, screenWidth, screenHeight));

        return builder.toString();
    }

    /**
     * Get system information
     */
    private static String systemInfo(Activity activity) {
        StringBuilder builder = new StringBuilder();

        builder.append(activity.getString(Strings.ab_device_hardware_manufacturer, Build.MANUFACTURER)).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_hardware_brand, Build.BRAND)).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_hardware_model, Build.MODEL)).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_hardware_release, Build.VERSION.RELEASE)).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_hardware_sdk_int, Build.VERSION.SDK_INT)).append(NEWLINE);

        // The IMEI is read only when READ_PHONE_STATE is granted; otherwise getImei is never
        // called and the line shows a resource string asking for that permission.
        String imei = PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)
                ? DeviceUtils.getImei(activity)
                : activity.getString(Strings.ab_need_get_read_phone_state);
        builder.append(activity.getString(Strings.ab_device_hardware_imei, imei)).append(NEWLINE);
        // Baseband and kernel versions come from DeviceUtils and are used unchanged.
        builder.append(activity.getString(Strings.ab_device_hardware_base_band, DeviceUtils.getBasebandVersion())).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_hardware_linux_kernel, DeviceUtils.getKernelVersion())).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_hardware_display, Build.DISPLAY));
        return builder.toString();
    }

    /**
     * Get CPU information
     */
    private static String cpuInfo(Activity activity) {
        StringBuilder builder = new StringBuilder();
        builder.append(activity.getString(Strings.ab_device_cpu_abi, Build.CPU_ABI)).append(NEWLINE);
        // readCpuFreq is called with true and then with false, filling the processor line's two
        // format arguments in that order.
        builder.append(activity.getString(Strings.ab_device_cpu_processor,
                SystemInfo.readCpuFreq(true), SystemInfo.readCpuFreq(false))).append(NEWLINE);
        // The ROM and RAM lines come preformatted from SystemInfo and are appended without a
        // resource label.
        builder.append(SystemInfo.getRomInfo()).append(NEWLINE);
        builder.append(SystemInfo.getRamInfo()).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_cpu_core,
                SystemInfo.getCpuCount())).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_cpu_architecture,
                SystemInfo.getCpuBitness())).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_cpu_model, SystemInfo.getCpuModel()));

        return builder.toString();
    }

    /**
     * Get Hardware information
     */
    private static String hardwareInfo(Activity activity) {
        StringBuilder builder = new StringBuilder();

        builder.append(activity.getString(Strings.ab_device_hardware_board, Build.BOARD)).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_hardware_device, Build.DEVICE)).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_hardware_product, Build.PRODUCT)).append(NEWLINE);
        // Build.TIME is the build timestamp in milliseconds, turned into text by
        // DateUtil.formatDate.
        builder.append(activity.getString(Strings.ab_device_hardware_time, DateUtil.formatDate(Build.TIME))).append(NEWLINE);
        // The uptime text is appended as-is and ends the section.
        builder.append(DeviceUtils.getUptime());
        return builder.toString();
    }

    /**
     * Get battery information
     */
    private static String batteryInfo(Activity activity) {

        // The battery broadcast is sticky, so registering returns its last intent
        BroadcastReceiver nullReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        // Registering the no-op receiver only serves to read the current sticky intent; a null
        // result leaves the builder empty, so the method returns an empty string.
        Intent batteryIntent = activity.registerReceiver(nullReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        StringBuilder builder = new StringBuilder();
        if (null != batteryIntent) {
            // The defaults (0, unknown status and health, present true) fill in any extra missing
            // from the intent.
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            int health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            String technology = batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            int temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            boolean isPresent = batteryIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true);

            builder.append(activity.getString(Strings.ab_device_battery_level, level)).append(NEWLINE);
            builder.append(activity.getString(Strings.ab_device_battery_health, DeviceUtils.getBatteryHealthText(activity, health))).append(NEWLINE);
            builder.append(activity.getString(Strings.ab_device_battery_status, DeviceUtils.getBatteryStatusText(activity, status))).append(NEWLINE);
            builder.append(activity.getString(Strings.ab_device_battery_technology, technology)).append(NEWLINE);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 / 10.0f gives 31.5, shown
            // with one decimal.
            builder.append(activity.getString(Strings.ab_device_battery_temperate,
                    DeviceUtils.formatOneDecimal(temperature / 10.0f))).append(NEWLINE);
            // EXTRA_VOLTAGE is in millivolts, so 4123 / 1000.0f gives 4.123 volts before
            // two-decimal formatting.
            builder.append(activity.getString(Strings.ab_device_battery_voltage,
                    DeviceUtils.formatTwoDecimals(voltage / 1000.0f))).append(NEWLINE);
            builder.append(activity.getString(Strings.ab_device_battery_present, isPresent));
        }
        // Unregistering runs whether or not an intent came back, so the receiver never stays
        // registered on the Activity after this call.
        activity.unregisterReceiver(nullReceiver);

        return builder.toString();
    }

    /**
     * Get JAVA VM information
     */
    private static String jvmInfo(Activity activity) {
        StringBuilder builder = new StringBuilder();

        // Each line takes one runtime system property, in the order VM version, java.home, VM
        // name, class path, library path and temp directory.
        builder.append(activity.getString(Strings.ab_device_jvm_version,
                System.getProperty("java.vm.version"))).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_jvm_path,
                System.getProperty("java.home"))).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_jvm_vendor,
                System.getProperty("java.vm.name"))).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_jvm_class_path,
                System.getProperty("java.class.path"))).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_jvm_lib_path,
                System.getProperty("java.library.path"))).append(NEWLINE);
        builder.append(activity.getString(Strings.ab_device_jvm_cache_path,
                System.getProperty("java.io.tmpdir")));

        return builder.toString();
    }

    /**
     * Get network connection
     */
    private static String networkInfo(Activity activity) {
        StringBuilder network = new StringBuilder();
        // The connected status comes first. Mobile takes precedence, and the Wi-Fi detail and IPv4
        // lines appear only when the connection is not mobile and is Wi-Fi, so a connection of any
        // other type shows just the status line.
        if (NetworkInfo.isConnected()) {
            network.append(activity.getString(Strings.ab_device_net_status_connected)).append(NEWLINE);
            if (NetworkInfo.isMobile()) {
                network.append(activity.getString(Strings.ab_device_net_info,
                        "Mobile", NetworkInfo.getMobileNetworkDetail())).append(NEWLINE);
            } else {
                if (NetworkInfo.isWifi()) {
                    network.append(activity.getString(Strings.ab_device_net_info,
                            "Wifi", NetworkInfo.getWifiDetail())).append(NEWLINE);
                    network.append(activity.getString(Strings.ab_device_net_ipv4,
                            NetworkInfo.getIpv4Address())).append(NEWLINE);
                }
            }
        } else {
            // When disconnected, only this status line comes before the MAC address.
            network.append(activity.getString(Strings.ab_device_net_status_disconnected)).append(NEWLINE);
        }
        // The MAC address line is always appended, connected or not, and ends the text.
        network.append(activity.getString(Strings.ab_device_net_mac_address, DeviceUtils.getMacAddress(activity)));
        return network.toString();
    }

}
