/*
 * Exercises the app manager screen against a fake set of installed packages: a user tab and a
 * system tab, four sort orders kept across a rebuild, a reload raced against itself, and the
 * buttons on each app card. Setup installs packages into Robolectric's package manager with chosen
 * labels, APK sizes, and install and update times. It gives one package a launcher activity, then
 * builds the activity and drains the main looper. Helpers bind every row of a tab's recycler view
 * so assertions can read card text. AsyncTask work runs through an executor that can hold tasks
 * back.
 */
package com.renmerel.kit.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.app.c.RootCommandTask;
import com.renmerel.kit.home2.FinancePrefs;
import com.renmerel.kit.library.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    /**
     * Tasks held back while queue is true, kept in arrival order so they can be run later.
     */
    private final List<Runnable> queued = new ArrayList<>();
    private boolean queue;
    private ShadowPackageManager pm;
    private ActivityController<AppManagerActivity> controller;
    private AppManagerActivity activity;

    @Before
    public void setUp() throws IOException {
        // AsyncTasks run inline, or wait in a queue when the test says so
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            if (queue) queued.add(r); else r.run();
        });
        pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // label, flags, APK size (-1: no file), first install, last update
        install("Beta", 0, 3000, 100_000L, 900_000L);
        install("alpha", 0, 1536, 300_000L, 400_000L);
        install("Gone", 0, -1, 200_000L, 800_000L);
        // The system flag puts this package only in the system tab.
        install("Sys", ApplicationInfo.FLAG_SYSTEM, 10, 1L, 1L);
        // Only alpha gets a launcher activity, so only its card can be opened.
        ComponentName main = new ComponentName("com.example.alpha", "com.example.alpha.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        controller = Robolectric.buildActivity(AppManagerActivity.class, new Intent()).setup();
        activity = controller.get();
        // Idling runs the loads and the results they post back to the main thread before any list
        // is read.
        idle();
    }

    /**
     * The package name is the lowercased label under com.example, and version 1.0 ends up in the
     * extracted file name. A negative size writes no file, yet sourceDir still points at the
     * missing path, which is how an app with an unreadable APK is set up.
     */
    private void install(String label, int flags, int size, long first, long update) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example." + label.toLowerCase();
        info.versionName = "1.0";
        info.firstInstallTime = first;
        info.lastUpdateTime = update;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        File apk = new File(Environment.getExternalStorageDirectory(), label + ".apk");
        if (size >= 0) {
            FileOutputStream out = new FileOutputStream(apk);
            out.write(new byte[size]);
            out.close();
        }
        info.applicationInfo.sourceDir = apk.getPath();
        pm.installPackage(info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every row of a tab's list, bound. */
    private List<View> rows(int page) {
        // Fragments are taken by index, so page 0 is the user tab and page 1 the system tab only
        // while the fragment manager keeps them in tab order.
        RecyclerView rv = activity.getSupportFragmentManager().getFragments().get(page).getView()
                .findViewById(R.id.id_common_recycler_view);
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Each position gets a fresh view holder of view type 0 bound to it, so every row is
            // complete even though no layout has run.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, 0);
            a.bindViewHolder(h, i);
            rows.add(h.itemView);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The labels in list order, this app's own left out. */
    private String labels(int page) {
        StringBuilder b = new StringBuilder();
        for (View row : rows(page)) {
            String label = text(row, R.id.id_app_manager_app_title);
            if (!label.equals("开发助手")) b.append(label).append(' ');
        }
        return b.toString().trim();
    }

    /**
     * Searches both tabs and fails with the label as the message when no card has it.
     */
    private View row(String label) {
        for (int page = 0; page < 2; page++) {
            for (View row : rows(page)) {
                if (text(row, R.id.id_app_manager_app_title).equals(label)) return row;
            }
        }
        throw new AssertionError(label);
    }

    /**
     * Opens the sort dialog from the title bar's right button and picks the entry at index: 0
     * name, 1 size, 2 first install, 3 last update, as the assertions below show.
     */
    private void sortBy(int index) {
        activity.findViewById(R.id.id_title_bar_right_one).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        // Idling lets the reload started by the choice finish before the list is read.
        idle();
    }

    @Test
    public void tabsListUserAndSystemAppsAndTheSortChoiceReordersAndIsKept() {
        ViewPager pager = activity.findViewById(R.id.id_sliding_view_pager);
        assertEquals("系统应用", pager.getAdapter().getPageTitle(1));
        // by name, case ignored; system apps only in the system tab
        assertEquals("alpha Beta Gone", labels(0));
        assertEquals("Sys", labels(1));
        View alpha = row("alpha");
        assertEquals("包名：com.example.alpha", text(alpha, R.id.id_app_manager_pkg_name));
        // 1536 bytes divided by 1024 is 1.5, shown with two decimals and a kb unit; below 1024 the
        // unit is byte, and a missing file counts as 0.
        assertEquals("1.50kb", text(alpha, R.id.id_app_manager_apk_size));
        assertEquals("0.00byte", text(row("Gone"), R.id.id_app_manager_apk_size));
        assertEquals("10.00byte", text(row("Sys"), R.id.id_app_manager_apk_size));
        assertEquals("安装时间：" + DateUtil.format(300_000L), text(alpha, R.id.id_app_manager_install_time));

        // size (largest first, no APK file is 0), then first install and last update, newest first
        sortBy(1);
        // Largest first: Beta 3000, alpha 1536, then Gone at 0.
        assertEquals("Beta alpha Gone", labels(0));
        sortBy(2);
        // First install, newest first: alpha 300000, Gone 200000, Beta 100000.
        assertEquals("alpha Gone Beta", labels(0));
        sortBy(3);
        // Last update, newest first: Beta 900000, Gone 800000, alpha 400000.
        assertEquals("Beta Gone alpha", labels(0));
        // The chosen index is stored in preferences, which is where the rebuilt screen reads it
        // from.
        assertEquals(3, FinancePrefs.getInstance(FinancePrefs.class).getAppManagerSort());
        // the screen rebuilt (turned, or restored) starts in the stored order and still sorts
        activity = controller.recreate().get();
        idle();
        assertEquals("Beta Gone alpha", labels(0));
        sortBy(0);
        assertEquals("alpha Beta Gone", labels(0));
    }

    @Test
    public void reloadStartedWhileAnotherRunsListsEachAppOnce() {
        // Holding tasks back makes the second load start before the first has run.
        queue = true;
        AppListFragment f = (AppListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        f.loadApps();
        f.loadApps();
        // A copy is looped over so that tasks queuing more work cannot change the list during the
        // loop.
        for (Runnable r : new ArrayList<>(queued)) r.run();
        idle();
        // Three names, each once, means the two loads did not add to each other's results.
        assertEquals("alpha Beta Gone", labels(0));
    }

    @Test
    public void cardButtonsExtractShareUninstallOpenDetailsAndLaunch() {
        ShadowActivity shadow = shadowOf(activity);
        row("alpha").findViewById(R.id.id_app_manager_extract_btn).performClick();
        idle();
        // Extraction copied the APK to an Extract folder under external storage as
        // label_version.apk, so its length equals the 1536 bytes written in setup.
        File extracted = new File(Environment.getExternalStorageDirectory(), "SmartDev/Extract/alpha_1.0.apk");
        assertEquals(1536, extracted.length());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().endsWith("SmartDev/Extract/alpha_1.0"));
        // Gone has no APK file, so extraction fails and a failure toast is shown.
        row("Gone").findViewById(R.id.id_app_manager_extract_btn).performClick();
        idle();
        assertEquals("提取失败", ShadowToast.getTextOfLatestToast().toString());

        // Sharing sends the file just extracted, wrapped in a chooser whose title carries the
        // label.
        row("alpha").findViewById(R.id.id_app_manager_share_btn).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(extracted), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("分享 alpha", chooser.getStringExtra(Intent.EXTRA_TITLE));

        row("alpha").findViewById(R.id.id_app_manager_detail_btn).performClick();
        Intent details = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.alpha", details.getDataString());

        // Tapping the card starts the launcher activity found through the intent filter added in
        // setup.
        row("alpha").findViewById(R.id.app_card).performClick();
        assertEquals("com.example.alpha.Main", shadow.getNextStartedActivity().getComponent().getClassName());
        // Beta has nothing to launch
        row("Beta").findViewById(R.id.app_card).performClick();
        assertEquals("无法启动该应用", ShadowToast.getTextOfLatestToast().toString());

        row("Beta").findViewById(R.id.id_app_manager_uninstall_btn).performClick();
        // Uninstall is started for a result under the fragment's request code, so the list can
        // react to how it ended.
        ShadowActivity.IntentForResult uninstall = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:com.example.beta", uninstall.intent.getDataString());
        assertEquals(AppListFragment.REQUEST_UNINSTALL, uninstall.requestCode);
        // The package is removed before the results arrive, so a reload no longer finds it; only
        // the OK result reloads, so Beta stays after the cancel.
        pm.deletePackage("com.example.beta");
        // a cancelled uninstall keeps the list, a done one reloads it
        shadow.receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("alpha Beta Gone", labels(0));
        shadow.receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("alpha Gone", labels(0));

        // this app's own card: its icon is extracted (again too), and a tap closes the screen
        View own = row("开发助手");
        for (int i = 0; i < 2; i++) {
            own.findViewById(R.id.id_app_manager_extract_btn).performClick();
            idle();
            assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("已提取到"));
        }
        // Two extractions leave one PNG in the Extract folder, so the second one writes over the
        // first.
        assertEquals(1, extracted.getParentFile().listFiles((d, n) -> n.endsWith(".png")).length);
        own.findViewById(R.id.app_card).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rootCommandReportsFailureWhenTheCommandFails() {
        // The shell command ends with a non-zero status, and the task reports that with the
        // root-required toast.
        new RootCommandTask("exit 3", "完成").execute();
        idle();
        assertEquals("需要 Root 权限", ShadowToast.getTextOfLatestToast().toString());
    }
}
