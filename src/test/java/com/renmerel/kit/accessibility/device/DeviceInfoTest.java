/*
 * Checks the text DeviceInfo.getInfo builds for each InfoCategory, split into one entry per line.
 * Tests set device state through Robolectric first, with screen qualifiers, a sticky battery
 * broadcast, shadowed connectivity and Wi-Fi info, or an advanced system clock, then compare exact
 * lines or, where the host decides a value, only a prefix or line count.
 */
package com.renmerel.kit.accessibility.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;

import com.renmerel.kit.accessibility.category.InfoCategory;
import com.renmerel.kit.library.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private String[] lines(InfoCategory category) {
        // Each call builds a fresh activity, so every category reads the state the test has just
        // set.
        return DeviceInfo.getInfo(category, Robolectric.buildActivity(Activity.class).setup().get()).split("\n");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenDescribesTheDisplay() {
        String[] screen = lines(InfoCategory.SCREEN);
        assertEquals("精确密度：480.00 × 480.00 dpi", screen[0]);
        assertEquals("屏幕密度：480 dpi（xxhdpi），density 3.00", screen[1]);
        assertEquals("屏幕尺寸：4.6 英寸", screen[2]);
        assertEquals("分辨率：1080 × 1920", screen[3]);
    }

    @Test
    public void batteryReadsTheStickyBroadcastInItsUnits() {
        // Temperature comes in tenths of a degree and voltage in millivolts: 315 → 31.5 ℃ and 4123
        // → 4.12 V; presence is never put, yet the expected line reads true.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123);
        // Sticky so the info code can read the last battery state without a live receiver.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        assertArrayEquals(new String[]{"电量：80%", "健康状况：良好", "充电状态：充电中", "电池类型：Li-ion",
                "温度：31.5 ℃", "电压：4.12 V", "电池在位：true"}, lines(InfoCategory.BATTERY));
    }

    @Test
    public void networkShowsMobileWifiOrDisconnected() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi details are set once and reused for each network state below.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("office");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 2, 15}));
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED);
        shadowOf(mobile).setSubType(13);
        // On mobile there are three lines and no IPv4 line; the MAC address is still shown.
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        String[] net = lines(InfoCategory.NETWORK);
        assertEquals(3, net.length);
        assertEquals("网络状态：已连接", net[0]);
        assertTrue(net[1], net[1].startsWith("Mobile："));
        assertEquals("MAC 地址：02:11:22:33:44:55", net[2]);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        net = lines(InfoCategory.NETWORK);
        assertEquals(4, net.length);
        assertTrue(net[1], net[1].startsWith("Wifi：") && net[1].contains("office"));
        assertEquals("IPv4 地址：10.0.2.15", net[2]);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network only the status and MAC lines remain.
        assertArrayEquals(new String[]{"网络状态：未连接", "MAC 地址：02:11:22:33:44:55"}, lines(InfoCategory.NETWORK));
    }

    @Test
    public void systemHardwareCpuAndJvmDescribeThisDevice() {
        String[] system = lines(InfoCategory.SYSTEM);
        assertEquals(9, system.length);
        assertEquals("厂商：" + Build.MANUFACTURER, system[0]);
        assertEquals("SDK 版本：" + Build.VERSION.SDK_INT, system[4]);
        assertEquals("内核版本：" + System.getProperty("os.version"), system[7]);

        // 26 × 60 + 3 = 1563 minutes, expected as 1 day 2 hours 3 minutes of uptime.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(26 * 60 + 3));
        String[] hardware = lines(InfoCategory.HARDWARE);
        assertEquals("编译时间：" + DateUtil.formatDate(Build.TIME), hardware[3]);
        assertEquals("开机时长：1 天 2 小时 3 分钟", hardware[4]);

        String[] cpu = lines(InfoCategory.CPU);
        assertEquals(7, cpu.length);
        // Storage and memory figures depend on the host, so only the prefix is checked.
        assertTrue(cpu[2], cpu[2].startsWith("ROM：可用 "));
        assertTrue(cpu[3], cpu[3].startsWith("RAM：可用 "));
        assertEquals("CPU 核心数：" + Runtime.getRuntime().availableProcessors(), cpu[4]);
        // The word size depends on the host running the test, so either value passes.
        assertTrue(cpu[5], cpu[5].equals("CPU 架构：64 位") || cpu[5].equals("CPU 架构：32 位"));

        String[] jvm = lines(InfoCategory.JVM);
        assertEquals(6, jvm.length);
        assertEquals("虚拟机版本：" + System.getProperty("java.vm.version"), jvm[0]);
        assertEquals("临时目录：" + System.getProperty("java.io.tmpdir"), jvm[5]);
    }
}
