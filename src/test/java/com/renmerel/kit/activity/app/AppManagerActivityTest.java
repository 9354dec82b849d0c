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
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.activity.app.c.RootCommandTask;
import com.renmerel.kit.home2.FinancePrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    private final List<Runnable> queued = new ArrayList<>();
    private boolean queue;
    private File apkDir;

    @Before
    public void setUp() throws IOException {
        // AsyncTasks run when the test says so (inline, or held in a queue)
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable r) {
                if (queue) queued.add(r); else r.run();
            }
        });
        apkDir = new File(Environment.getExternalStorageDirectory(), "apks");
        apkDir.mkdirs();
        // name, flags, apk size (-1: no file), first install, last update
        install("com.example.beta", "Beta", 0, 3000, 100_000L, 900_000L);
        install("com.example.alpha", "alpha", 0, 1536, 300_000L, 400_000L);
        install("com.example.gone", "Gone", 0, -1, 200_000L, 800_000L);
        install("com.example.sys", "Sys", ApplicationInfo.FLAG_SYSTEM, 10, 1L, 1L);
        ComponentName main = new ComponentName("com.example.alpha", "com.example.alpha.Main");
        shadowOf(pm()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm()).addIntentFilterForActivity(main, filter);
    }

    private android.content.pm.PackageManager pm() {
        return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
    }

    private void install(String pkg, String label, int flags, int size, long first, long update) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.firstInstallTime = first;
        info.lastUpdateTime = update;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        File apk = new File(apkDir, pkg + ".apk");
        if (size >= 0) {
            FileOutputStream out = new FileOutputStream(apk);
            out.write(new byte[size]);
            out.close();
        }
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(pm()).installPackage(info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity activity, int page) {
        Fragment f = ((AppManagerActivity) activity).getSupportFragmentManager().getFragments().get(page);
        return f.getView().findViewById(R.id.id_common_recycler_view);
    }

    /** Binds every row of the list and returns the row views, keyed by the label shown. */
    private static List<View> rows(RecyclerView rv) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            rows.add(h.itemView);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The fake packages' labels in list order (the app itself is left out). */
    private static String labels(RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        for (View row : rows(rv)) {
            String label = text(row, R.id.id_app_manager_app_title);
            if (!label.equals(rv.getContext().getString(R.string.app_name))) b.append(label).append(' ');
        }
        return b.toString().trim();
    }

    private static View row(RecyclerView rv, String label) {
        for (View row : rows(rv)) {
            if (text(row, R.id.id_app_manager_app_title).equals(label)) return row;
        }
        throw new AssertionError("no row " + label);
    }

    private static List<String> tabTitles(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tabTitles(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private void sortBy(Activity activity, int index) {
        activity.findViewById(R.id.id_title_bar_right_one).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
        idle();
    }

    @Test
    public void tabsListUserAndSystemAppsAndTheSortChoiceReordersAndIsKept() {
        Activity activity = Robolectric.buildActivity(AppManagerActivity.class, new Intent()).setup().get();
        idle();
        assertEquals("[用户应用, 系统应用]", tabTitles(activity.findViewById(R.id.id_sliding_tab_layout), new ArrayList<String>()).toString());
        // by name, case ignored; system apps only in the system tab
        assertEquals("alpha Beta Gone", labels(list(activity, 0)));
        assertEquals("Sys", labels(list(activity, 1)));

        View alpha = row(list(activity, 0), "alpha");
        assertEquals("包名：com.example.alpha", text(alpha, R.id.id_app_manager_pkg_name));
        assertEquals("版本：1.0", text(alpha, R.id.id_app_manager_version));
        assertEquals("1.50kb", text(alpha, R.id.id_app_manager_apk_size));
        assertEquals("0.00byte", text(row(list(activity, 0), "Gone"), R.id.id_app_manager_apk_size));
        assertEquals("安装时间：" + com.renmerel.kit.library.util.DateUtil.format(300_000L),
                text(alpha, R.id.id_app_manager_install_time));

        // size (largest first; no APK file counts 0), first install, last update: newest first
        sortBy(activity, 1);
        assertEquals("Beta alpha Gone", labels(list(activity, 0)));
        sortBy(activity, 2);
        assertEquals("alpha Gone Beta", labels(list(activity, 0)));
        sortBy(activity, 3);
        assertEquals("Beta Gone alpha", labels(list(activity, 0)));
        assertEquals(3, FinancePrefs.getInstance(FinancePrefs.class).getAppManagerSort());

        // a new screen starts with the stored order
        Activity again = Robolectric.buildActivity(AppManagerActivity.class, new Intent()).setup().get();
        idle();
        assertEquals("Beta Gone alpha", labels(list(again, 0)));
    }

    @Test
    public void reloadStartedWhileAnotherRunsListsEachAppOnce() {
        Activity activity = Robolectric.buildActivity(AppManagerActivity.class, new Intent()).setup().get();
        idle();
        queue = true;
        AppListFragment f = (AppListFragment) ((AppManagerActivity) activity).getSupportFragmentManager().getFragments().get(0);
        f.loadApps();
        f.loadApps();
        for (Runnable r : new ArrayList<>(queued)) r.run();
        idle();
        assertEquals("alpha Beta Gone", labels(list(activity, 0)));
    }

    @Test
    public void cardButtonsExtractShareUninstallOpenDetailsAndLaunch() {
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class, new Intent()).setup();
        Activity activity = controller.get();
        idle();
        View alpha = row(list(activity, 0), "alpha");

        alpha.findViewById(R.id.id_app_manager_extract_btn).performClick();
        idle();
        File extracted = new File(Environment.getExternalStorageDirectory(), "SmartDev/Extract/alpha_1.0.apk");
        assertEquals(1536, extracted.length());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().endsWith("SmartDev/Extract/alpha_1.0"));
        // no APK file to copy
        row(list(activity, 0), "Gone").findViewById(R.id.id_app_manager_extract_btn).performClick();
        idle();
        assertEquals("提取失败", ShadowToast.getTextOfLatestToast().toString());

        alpha.findViewById(R.id.id_app_manager_share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        assertEquals(Uri.fromFile(extracted), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("分享 alpha", chooser.getStringExtra(Intent.EXTRA_TITLE));

        alpha.findViewById(R.id.id_app_manager_detail_btn).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.alpha", details.getDataString());

        alpha.findViewById(R.id.app_card).performClick();
        assertEquals("com.example.alpha.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Beta has nothing to launch
        row(list(activity, 0), "Beta").findViewById(R.id.app_card).performClick();
        assertEquals("无法启动该应用", ShadowToast.getTextOfLatestToast().toString());

        row(list(activity, 0), "Beta").findViewById(R.id.id_app_manager_uninstall_btn).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:com.example.beta", uninstall.intent.getDataString());
        assertEquals(AppListFragment.REQUEST_UNINSTALL, uninstall.requestCode);
        shadowOf(pm()).deletePackage("com.example.beta");
        // a cancelled uninstall keeps the list; a done one reloads it
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("alpha Beta Gone", labels(list(activity, 0)));
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("alpha Gone", labels(list(activity, 0)));

        // this app's own card: its icon is extracted (again too), and a tap closes the screen
        View own = row(list(activity, 0), activity.getString(R.string.app_name));
        for (int i = 0; i < 2; i++) {
            own.findViewById(R.id.id_app_manager_extract_btn).performClick();
            idle();
            assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("已提取到"));
        }
        File[] icons = extracted.getParentFile().listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, icons.length);
        assertTrue(icons[0].length() > 0);
        own.findViewById(R.id.app_card).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rootCommandReportsFailureWhenTheCommandFails() {
        new RootCommandTask("exit 3", "完成").execute();
        idle();
        assertEquals("需要 Root 权限", ShadowToast.getTextOfLatestToast().toString());
    }
}
