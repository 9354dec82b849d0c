/*
 * Settings screen built from R.xml.app_settings and bound to the SharedPreferences file named by
 * SettingPrefs, with that same name used as the fragment tag. Clicks on seven preferences go
 * through one onPreferenceClick, which acts by key. It can toggle push, set Beta auto-download and
 * check for upgrades, confirm and clear the cache, or open a store for rating. The splash and
 * notification keys have empty branches here.
 */
package com.renmerel.kit.activity.more;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;

import com.flyco.a.a.e;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.tencent.bugly.beta.Beta;
import com.renmerel.kit.R;
import com.renmerel.kit.home2.SettingPrefs;
import com.renmerel.kit.library.activity.BaseSettingActivity;
import com.renmerel.kit.library.fragment.SharedPrefsFragment;
import com.renmerel.kit.library.init.push.PushInitializer;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.ui.pref.CustomSwitchPreference;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.FileUtils;
import com.renmerel.kit.library.util.store.MarketUtils;

import java.io.File;
import java.io.IOException;

public class SettingActivity extends BaseSettingActivity {

    @Override
    protected PreferenceFragment createFragment(String preferName) {
        return SettingFragment.createInstanceWithPrefs(SettingFragment.class, preferName);
    }

    @Override
    public String getFragmentTag() {
        return SettingPrefs.getInstance(SettingPrefs.class).getPreferenceName();
    }

    @Override
    public void refresh() {
        setTitleText(getString(R.string.setting_activity_title));
    }

    public static class SettingFragment extends SharedPrefsFragment implements Preference.OnPreferenceClickListener {

        /**
         * Keys are resolved once when the class initializes. Each must match a key in
         * app_settings, or findPreference returns null and onActivityCreated throws.
         */
        private static final String KEY_SPLASH = getStringRes(R.string.setting_pref_key_splash);

        private static final String KEY_MSG_PUSH = getStringRes(R.string.setting_pref_key_msg_push);

        private static final String KEY_NOTIFICATION = getStringRes(R.string.setting_pref_key_notification);

        private static final String KEY_UPGRADE_AUTO = getStringRes(R.string.setting_pref_key_upgrade_auto);

        private static final String KEY_UPGRADE = getStringRes(R.string.setting_pref_key_upgrade);

        private static final String KEY_CLEAR_CACHE = getStringRes(R.string.setting_pref_key_clear_cache);

        private static final String KEY_SCORE = getStringRes(R.string.setting_pref_key_score);

        /**
         * Activity实例
         */
        private Activity activity;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.app_settings);
            // Cached here for the click handlers and the dialog, which run after creation.
            activity = getActivity();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            //设置点击监听
            findPreference(KEY_SPLASH).setOnPreferenceClickListener(this);
            findPreference(KEY_MSG_PUSH).setOnPreferenceClickListener(this);
            findPreference(KEY_NOTIFICATION).setOnPreferenceClickListener(this);
            findPreference(KEY_UPGRADE_AUTO).setOnPreferenceClickListener(this);
            findPreference(KEY_UPGRADE).setOnPreferenceClickListener(this);
            findPreference(KEY_CLEAR_CACHE).setOnPreferenceClickListener(this);
            findPreference(KEY_SCORE).setOnPreferenceClickListener(this);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            final String key = preference.getKey();
            //1.开屏页
            if (TextUtils.equals(KEY_SPLASH, key)) {

                //2.消息推送
            } else if (TextUtils.equals(KEY_MSG_PUSH, key)) {
                // The cast requires the preference under this key to be a CustomSwitchPreference.
                // The branch starts or stops push according to isChecked at click time.
                CustomSwitchPreference msgPref = (CustomSwitchPreference) preference;
                if (msgPref.isChecked()) {
                    PushInitializer.getInstance(PushInitializer.class).init(activity.getApplication());
                } else {
                    PushInitializer.getInstance(PushInitializer.class).stop(activity.getApplication());
                }
                //3.通知栏
            } else if (TextUtils.equals(KEY_NOTIFICATION, key)) {
                //4.更新自动下载
            } else if (TextUtils.equals(KEY_UPGRADE_AUTO, key)) {
                // Writes the checked state into Beta.autoDownloadOnWifi and reuses the same value
                // as the second argument to checkUpgrade.
                boolean isChecked = Beta.autoDownloadOnWifi = ((CustomSwitchPreference) preference).isChecked();
                Beta.checkUpgrade(false, isChecked);
                //5.检查更新
            } else if (TextUtils.equals(KEY_UPGRADE, key)) {
                Beta.checkUpgrade();
                //6.清空缓存
            } else if (TextUtils.equals(KEY_CLEAR_CACHE, key)) {
                showClearCacheDialog();
                //7.应用市场评分
            } else if (TextUtils.equals(KEY_SCORE, key)) {
                // Store packages passed to MarketUtils; a false return means none was opened, and
                // a failure toast is shown.
                String[] packageArray = {"com.xiaomi.market", "com.huawei.appmarket", "com.wandoujia.phoenix2"};
                if (!MarketUtils.openMarketFromList(activity, activity.getPackageName(), packageArray)) {
                    ToastUtil.show(R.string.setting_market_score_failure);
                }
            }
            // Returning false lets the default preference click handling continue.
            return false;
        }

        /**
         * 显示清空缓存对话框
         */
        private void showClearCacheDialog() {
            final NormalDialog dialog = new NormalDialog(activity);
            // Text sizes come from integer resources and are widened to float for the dialog.
            float contentSize = getResources().getInteger(R.integer.library_dialog_content_size_int);
            float titleSize = getResources().getInteger(R.integer.library_dialog_title_size_int);
            float btnSize = getResources().getInteger(R.integer.library_dialog_btn_size_int);
            dialog.title(getString(R.string.setting_clear_dialog_title))
                    .content(getString(R.string.setting_clear_dialog_content))
                    .contentTextSize(contentSize)
                    .titleTextSize(titleSize)
                    .btnTextSize(btnSize, btnSize)
                    .btnText(getString(R.string.ab_add_follow_clear_dialog_cancel), getString(R.string.ab_add_follow_clear_dialog_ok))
                    .btnTextColor(getResources().getColor(R.color.common_black), getResources().getColor(R.color.common_gray))
                    .cornerRadius(5f)
                    .showAnim(new e())
                    .show();

            // The first callback only dismisses the dialog. The second dismisses it, deletes the
            // app directory and then clears the package data.
            dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            String path = FileUtils.getAppDirectory();
                            // Recursively deletes everything under the directory returned by
                            // FileUtils.getAppDirectory.
                            FileUtils.deleteRecursively(new File(path));
                            //清除应用数据
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                                Runtime runtime = Runtime.getRuntime();
                                try {
                                    // Runs the shell command pm clear on this app's package, which
                                    // wipes its data. exec returns without waiting for the
                                    // process, and an IOException from launching it goes to
                                    // ExceptionHandler.
                                    runtime.exec("pm clear " + activity.getPackageName());
                                } catch (IOException e) {
                                    ExceptionHandler.handleException(e);
                                }
                            }
                        }
                    }

            );
        }
    }
}
