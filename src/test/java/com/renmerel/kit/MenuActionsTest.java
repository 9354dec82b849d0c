/*
 * Taps real entries in the home lists and checks the outcome of each kind of action: an activity
 * start, a permission request first, an in-app web page, a tab switch, a dialog, a toast or a
 * settings screen. Every test starts from HomeScreens.launch and reads the next started intent
 * through started. Reading an intent also removes it, so a bare call to started clears one start
 * before the next check. The accessibility service is connected by calling its protected callback
 * through reflection, and the wave's colour is read from its private paint field the same way.
 */
package com.renmerel.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renmerel.kit.accessibility.KitAbService;
import com.renmerel.kit.accessibility.devtask.DevTagProvider;
import com.renmerel.kit.accessibility.lucky.activity.LuckyMoneyActivity;
import com.renmerel.kit.activity.more.CooperationActivity;
import com.renmerel.kit.activity.scan.ScanActivity;
import com.renmerel.kit.activity.time.TimeStampActivity;
import com.renmerel.kit.dev.DevLabActivity;
import com.renmerel.kit.home2.FinancePrefs;
import com.renmerel.kit.home2.SettingPrefs;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.activity.BaseWebViewActivity;
import com.renmerel.kit.library.entry.push.WebShareModel;
import com.renmerel.kit.library.ui.WaveView;
import com.renmerel.kit.library.util.permission.PermissionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Taps on real home-menu entries, one for each kind of action. */
@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {

    /**
     * Gives the component class name of the next started activity, its action when the intent has
     * no component (settings screens and the permission request), or null when nothing started.
     * getNextStartedActivity removes the intent it returns.
     */
    private static String started(HomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /**
     * create() runs only onCreate. onServiceConnected is protected and normally called by the
     * system on binding, so it is invoked here through reflection, after which the home entries
     * treat the service as connected.
     */
    private static ServiceController<KitAbService> connectService() throws Exception {
        ServiceController<KitAbService> service = Robolectric.buildService(KitAbService.class).create();
        Method connect = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connect.setAccessible(true);
        connect.invoke(service.get());
        return service;
    }

    /** The colour the wave draws its ripples in. */
    private static int waveColor(WaveView wave) throws Exception {
        // paint is a private field of WaveView, so it is opened through reflection to read its
        // colour.
        Field paint = WaveView.class.getDeclaredField("paint");
        paint.setAccessible(true);
        return ((Paint) paint.get(wave)).getColor();
    }

    @Test
    public void screenEntriesOpenTheirScreensAndPermissionEntriesAskFirst() throws Exception {
        HomeActivity home = HomeScreens.launch();
        RecyclerView list = HomeScreens.tab(home, 1);
        // A plain screen entry starts its activity at once.
        HomeScreens.tap(list, "时间戳");
        assertEquals(TimeStampActivity.class.getName(), started(home));

        // the camera is asked for before the scanner opens; a denial opens nothing
        HomeScreens.tap(list, "扫一扫");
        // The first tap only starts the platform's request-permissions action; the scanner waits
        // for the result.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(home));
        PermissionRequest.RequestFragment request = (PermissionRequest.RequestFragment)
                home.getFragmentManager().findFragmentByTag("permission_request");
        // After a camera denial, nothing else starts.
        request.onRequestPermissionsResult(0x7e1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(started(home));
        HomeScreens.tap(list, "扫一扫");
        // This clears the second request's start, so the next read sees only what the grant
        // causes.
        started(home);
        request = (PermissionRequest.RequestFragment) home.getFragmentManager().findFragmentByTag("permission_request");
        request.onRequestPermissionsResult(0x7e1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanActivity.class.getName(), started(home));

        // a web entry opens the in-app page with its model
        HomeScreens.tap(list, "快递查询");
        // The web entry's intent carries a WebShareModel under key_share_data, and its URL must
        // equal the express-query string resource.
        Intent express = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), express.getComponent().getClassName());
        assertEquals(home.getString(R.string.home_item_express_url),
                ((WebShareModel) express.getParcelableExtra("key_share_data")).webUrl);

        // the debug entry switches to the debug tab
        HomeScreens.tap(list, "调试");
        // The debug entry switches the pager to index 2 instead of starting an activity.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.id_home_view_pager)).getCurrentItem());
    }

    @Test
    public void accessibilityEntriesNeedTheServiceAndTheWaveShowsIt() throws Exception {
        HomeActivity home = HomeScreens.launch();
        RecyclerView list = HomeScreens.tab(home, 1);
        // The first row of tab 1 is the section title that holds the wave; it is gray while the
        // service is not connected.
        WaveView wave = HomeScreens.rows(list).get(0).findViewById(R.id.id_section_title_wave_view);
        assertEquals(Color.GRAY, waveColor(wave));
        // Without the service, the entry opens a dialog instead of its screen.
        HomeScreens.tap(list, "抢红包");
        assertNull(started(home));
        HomeScreens.clickDialogButton(0);                         // the dialog's button opens the settings
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started(home));
        // Tapping the wave itself also leads to the accessibility settings.
        wave.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started(home));

        // The try/finally destroys the service even when an assertion fails.
        ServiceController<KitAbService> service = connectService();
        try {
            // Rows are created and bound again from the adapter, so this wave reflects the
            // connected state and is green.
            wave = HomeScreens.rows(list).get(0).findViewById(R.id.id_section_title_wave_view);
            assertEquals(Color.GREEN, waveColor(wave));
            HomeScreens.tap(list, "抢红包");
            assertEquals(LuckyMoneyActivity.class.getName(), started(home));

            // a developer toggle: with developer options off, a toast and their settings
            RecyclerView debug = HomeScreens.tab(home, 2);
            // With developer options off, the toggle shows the toast, sets no current tag and
            // opens their settings; the bare started call below clears that start.
            HomeScreens.tap(debug, "布局边界");
            assertEquals(home.getString(R.string.ab_need_open_dev_toast), ShadowToast.getTextOfLatestToast());
            assertNull(DevTagProvider.getInstance(DevTagProvider.class).getCurrentTag());
            started(home);
            // With the global developer setting on, the same tap makes the layout-bounds tag
            // current (compared through its option text resource) and opens the development
            // settings screen.
            Settings.Global.putInt(home.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
            HomeScreens.tap(debug, "布局边界");
            assertEquals(DevTagProvider.getInstance(DevTagProvider.class).getLayoutBoundsTag().getOptionTextRes(),
                    DevTagProvider.getInstance(DevTagProvider.class).getCurrentTag().getOptionTextRes());
            assertEquals("com.android.settings.DevelopmentSettings", started(home));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void deviceInfoDialogCopiesItsTextAndDonateNeedsThePayApps() throws Exception {
        HomeActivity home = HomeScreens.launch();
        // The screen entry on tab 2 opens a device-info dialog; its second button copies the text,
        // which must mention density.
        HomeScreens.tap(HomeScreens.tab(home, 2), "屏幕");
        HomeScreens.clickDialogButton(1);                         // copy
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("density"));

        // The donate dialog is on tab 3. With no pay app installed, tapping the fixed-amount
        // button closes the dialog and shows the failure toast.
        HomeScreens.tap(HomeScreens.tab(home, 3), "赞助作者");
        Dialog donate = ShadowDialog.getLatestDialog();
        donate.findViewById(R.id.id_donate_alipay_fixed).performClick();
        assertTrue(!donate.isShowing());
        assertEquals(home.getString(R.string.setting_donate_ali_pay_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreTabEntriesFollowTheirSettingsAndTheBannerOpensCooperation() throws Exception {
        // The finance switch is set off before launch, so the more tab is built without that
        // entry; the developer lab is also absent at first.
        FinancePrefs.getInstance(FinancePrefs.class).getSharedPreferences().edit().putBoolean("key_finance_show", false).apply();
        HomeActivity home = HomeScreens.launch();
        RecyclerView more = HomeScreens.tab(home, 3);
        List<String> labels = new ArrayList<>();
        for (View row : HomeScreens.rows(more)) {
            labels.addAll(HomeScreens.texts(row));
        }
        assertTrue(labels.contains("人才推荐") && !labels.contains("理财") && !labels.contains("开发者实验室"));
        HomeScreens.tap(more, "人才推荐");
        Intent talents = shadowOf(home).getNextStartedActivity();
        // The talent entry passes 2 under key_other_operation.
        assertEquals(2, talents.getIntExtra("key_other_operation", -1));

        // developer mode, as About turns it on and tells the bus, brings the lab entry at once
        SettingPrefs.getInstance(SettingPrefs.class).setDevMode(true);
        // A plain Object is posted on the event bus. The sleep and idle then give the list time to
        // rebuild before the lab entry is tapped.
        de.greenrobot.event.EventBus.getDefault().post(new Object());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        HomeScreens.tap(more, "开发者实验室");
        assertEquals(DevLabActivity.class.getName(), started(home));

        // The banner is the last row. Scrolling there and idling makes the RecyclerView lay it
        // out, so findViewHolderForAdapterPosition returns a holder instead of null.
        int last = more.getAdapter().getItemCount() - 1;
        more.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        View banner = more.findViewHolderForAdapterPosition(last).itemView;
        ((android.view.ViewGroup) ((android.view.ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        // The banner's first nested child must open cooperation at fragment index 0 with the
        // join-development title.
        Intent cooperation = shadowOf(home).getNextStartedActivity();
        assertEquals(CooperationActivity.class.getName(), cooperation.getComponent().getClassName());
        assertEquals(0, cooperation.getIntExtra("fragment_index", -1));
        assertEquals("加入开发", cooperation.getStringExtra("fragment_title"));
    }

    @Test
    public void internetTagOpensItsPage() throws Exception {
        HomeActivity home = HomeScreens.launch();
        ((ViewPager) home.findViewById(R.id.id_home_view_pager)).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 nests a role pager, and that pager's first page fragment holds the link list.
        Fragment roles = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_home_view_pager + ":0");
        Fragment links = roles.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_sliding_view_pager + ":0");
        // Row 1 holds the link tags. Its first tag must open the in-app web page with the title
        // and URL asserted below.
        View tags = HomeScreens.rows(HomeScreens.list(links)).get(1);
        TextView github = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) tags).getChildAt(0)).getChildAt(0);
        github.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        WebShareModel model = page.getParcelableExtra("key_share_data");
        assertEquals("GitHub", model.webTitle);
        assertEquals("https://github.com", model.webUrl);
    }
}
