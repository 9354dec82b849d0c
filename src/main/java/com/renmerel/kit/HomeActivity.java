/*
 * Main tabbed screen that supplies four tab fragments and toasts connect and disconnect broadcasts
 * from the accessibility service. Statistics, push, share and crash-report setup are deferred to a
 * task posted on the main handler, so they run after onCreate returns. Each resume requests
 * storage permission, starts NotificationService if the listener is enabled but not connected, and
 * clears the current dev tag. The receiver registered in onCreate is unregistered in onDestroy, so
 * those two calls must stay paired. A back press opens a confirmation dialog instead of leaving at
 * once.
 */
package com.renmerel.kit;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.flyco.a.a.e;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.renmerel.kit.accessibility.KitAbService;
import com.renmerel.kit.accessibility.NotificationService;
import com.renmerel.kit.accessibility.devtask.DevTagProvider;
import com.renmerel.kit.activity.HomeTabActivity;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.fragment.SingleMsgFragment;
import com.renmerel.kit.library.log.SmartLog;
import com.renmerel.kit.library.init.bugly.BuglyInitializer;
import com.renmerel.kit.library.init.push.PushInitializer;
import com.renmerel.kit.library.init.stat.StatInitializer;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.permission.PermissionCallback;
import com.renmerel.kit.library.util.permission.PermissionItem;
import com.renmerel.kit.library.util.permission.PermissionRequest;
import com.renmerel.kit.home.BaseInfoFragment;
import com.renmerel.kit.home.DebugInfoFragment;
import com.renmerel.kit.home.SettingsFragment;
import com.renmerel.kit.home.SlidingTabFragment;
import com.renmerel.kit.home2.SettingPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class HomeActivity extends HomeTabActivity {

    /**
     * Display name inserted into both toasts; it is set in onCreate before the receiver is
     * registered, so a toast never formats a null name.
     */
    private String serviceName;

    /**
     * Compares the action with two string resources and ignores any other action; once the
     * activity is finishing, no toast is shown.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                String action = intent.getAction();
                if (getString(R.string.ab_service_connected_action).equals(action)) {
                    ToastUtil.show(getString(R.string.ab_service_connected, serviceName));
                } else if (getString(R.string.ab_service_disconnected_action).equals(action)) {
                    ToastUtil.show(getString(R.string.ab_service_disconnected, serviceName));
                }
            }
        }
    };

    /**
     * The order of the adds sets the tab order: sliding tab, base info, debug info, then settings,
     * each class wrapped by SingleMsgFragment.createInstance.
     */
    @Override
    protected void populateFragments(List<Fragment> fragmentList) {
        fragmentList.add(SingleMsgFragment.createInstance(SlidingTabFragment.class));
        fragmentList.add(SingleMsgFragment.createInstance(BaseInfoFragment.class));
        fragmentList.add(SingleMsgFragment.createInstance(DebugInfoFragment.class));
        fragmentList.add(SingleMsgFragment.createInstance(SettingsFragment.class));
    }

    /**
     * Called only from the task posted in onCreate. Push setup depends on the settings preference
     * read here, so a later change to that preference has no effect until this method runs again.
     */
    @Override
    protected void initData() {
        // init with the application runs before countDau on the same singleton instance.
        StatInitializer.getInstance(StatInitializer.class).init(getApplication());
        StatInitializer.getInstance(StatInitializer.class).countDau(this);
        if (SettingPrefs.getInstance(SettingPrefs.class).isMsgPushEnabled()) {
            PushInitializer.getInstance(PushInitializer.class).init(getApplication());
        }
        // 友盟分享
        Config.DEBUG = true;
        UMShareAPI.get(this);
        BuglyInitializer.getInstance(BuglyInitializer.class).init(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the receiver is registered so that any broadcast handled afterwards already
        // has the name.
        serviceName = getString(R.string.accessibility_service_name);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getString(R.string.ab_service_connected_action));
        intentFilter.addAction(getString(R.string.ab_service_disconnected_action));
        // One filter covers both actions; the matching unregisterReceiver call is in onDestroy.
        registerReceiver(connectionReceiver, intentFilter);

        setShareEnabled(true);

        // init data in main thread
        BaseApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // 初始化数据
                initData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The permission request is issued on every resume, not only the first, and a denial
        // finishes this activity.
        requestStoragePermission();

        // Starts the service only when enabled is true and connected is false; enabled false, or
        // enabled and connected both true, starts nothing.
        if (KitAbService.isNotificationListenerEnabled()
                && !KitAbService.isNotificationListenerConnected()) {
            startService(new Intent(HomeActivity.this, NotificationService.class));
        }

        DevTagProvider.getInstance(DevTagProvider.class).clearCurrentTag();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate; leaving it
        // out would keep the receiver registered after the activity is gone.
        unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content(getString(R.string.home_exit_content))
                .style(1).titleTextSize(20.0F).btnText(new String[]{getString(R.string.home_exit_cancel), getString(R.string.home_exit_sure)})
                .btnTextColor(new int[]{getResources().getColor(R.color.common_black),
                        getResources().getColor(R.color.common_gray)})
                .btnTextSize(new float[]{16, 16}).cornerRadius(5.0F).showAnim(new e()).show();
        // The first handler only dismisses the dialog; the second dismisses it and then calls
        // finish(), which closes the home screen.
        dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                finish();
            }
        }});
    }

    /**
     * Builds a one-item list for WRITE_EXTERNAL_STORAGE with a label and icon, then requests it
     * with a title and content dialog; a grant only logs.
     */
    private void requestStoragePermission() {
        // 申请存储权限
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_storage), R.mipmap.library_permission_storage));
        PermissionRequest.with(this)
                .setShowDialog(true)
                .setTitle(getString(R.string.permission_all_title))
                .setContent(getString(R.string.permission_all_content, getString(R.string.app_name)))
                .setPermissions(permissionItems)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(@NonNull String[] permissions) {
                        SmartLog.log("user permission granted");
                    }

                    @Override
                    public void onDenied(@NonNull String[] permissions) {
                        SmartLog.log("user permission denied");
                        // Denial ends this activity, so the home screen does not stay open without
                        // storage permission.
                        finish();
                    }
                });
    }
}
