/*
 * Builds the main screen of the automatic red-packet feature: the activity sets up its title bar
 * and an instruction button, and hosts a preference fragment filled from the ab_lucky XML
 * resource. The fragment is keyed to the LuckyPrefs preference store. It looks up its two switches
 * and the notification-access entry once the activity exists. On every resume it brings them in
 * line with live state from KitAbService: both switches are unchecked when its service is not
 * enabled, and the entry's summary shows whether notification-listener access is on.
 */
package com.renmerel.kit.accessibility.lucky.activity;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.accessibility.KitAbService;
import com.renmerel.kit.accessibility.lucky.LuckyPrefs;
import com.renmerel.kit.library.activity.BaseSettingActivity;
import com.renmerel.kit.library.fragment.SharedPrefsFragment;
import com.renmerel.kit.library.ui.pref.CustomSwitchPreference;
import com.renmerel.kit.library.util.SettingsIntents;
import com.renmerel.kit.library.util.SettingsLauncher;
import com.renmerel.kit.library.util.ui.DialogUtils;

/**
 * 自动拆红包功能界面
 */
public class LuckyMoneyActivity extends BaseSettingActivity {
    /**
     * Called to set up the title bar; the right-hand button opens a dialog whose text is written
     * as HTML markup, with tags for bold headings and red warning lines.
     */
    @Override
    public void refresh() {
        setTitleText(AppResources.Strings.ab_lucky_money_title);
        setRightText(AppResources.Strings.library_btn_instruction);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showInfoDialog(LuckyMoneyActivity.this, "<b>用途</b><br>抢红包！抢红包！抢红包！</br>" +
                        "<br><br><b>注意事项</b><br><font color='#FF0000'>请开启通知栏使用权后使用！！！</font></br>" +
                        "<br><font color='#FF0000'>聊天页面需手动抢，其它页面自动抢</font></br>" +
                        "<br><br><b>声明</b><br>此功能只用于好友之间抢红包娱乐，不可用于赌博等违法途径，否则后果一律由使用者承担</br>");
            }
        });
    }

    @Override
    protected PreferenceFragment createFragment(String key) {
        // The key passed in by BaseSettingActivity goes straight to the SharedPrefsFragment
        // factory, so this fragment's preferences are bound to that store.
        return LuckyMoneyFragment.createInstanceWithPrefs(LuckyMoneyFragment.class, key);
    }

    @Override
    protected String getFragmentTag() {
        // Returns the LuckyPrefs file name, the same tag LuckyMoneySettingActivity returns, so
        // both screens work on one preference store.
        return LuckyPrefs.getInstance(LuckyPrefs.class).getPreferenceName();
    }

    public static class LuckyMoneyFragment extends SharedPrefsFragment {

        /**
         * Fields are assigned in onActivityCreated, and onResume reads them, so those lookups must
         * run first.
         */
        CustomSwitchPreference weChatSwitch;//拆微信红包
        CustomSwitchPreference hiSwitch;//拆hi红包
        Preference allowNotifyPref;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(AppResources.Xml.ab_lucky);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // Lookups happen only after the XML from onCreate has been added; the keys are string
            // resources and must match the keys in that XML.
            super.onActivityCreated(savedInstanceState);
            //获取指定的Preference
            weChatSwitch = (CustomSwitchPreference) findPreference(
                    getStringRes(AppResources.Strings.ab_lucky_money_app_we_chat_key)
            );
            hiSwitch = (CustomSwitchPreference) findPreference(
                    getStringRes(AppResources.Strings.ab_lucky_money_app_hi_key)
            );

            allowNotifyPref = findPreference(
                    getStringRes(AppResources.Strings.ab_lucky_money_allow_notify_key)
            );
            allowNotifyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Opens the system notification-listener settings; returning to this screen
                    // triggers onResume, which refreshes the summary to match.
                    SettingsLauncher.startActivitySafely(getActivity(), SettingsIntents.notificationListenerIntent());
                    // Returning false marks the click as not consumed, so the default Preference
                    // handling still runs.
                    return false;
                }
            });
        }

        /**
         * 服务未开启时取消勾选开关，并刷新通知使用权的摘要
         */
        @Override
        public void onResume() {
            super.onResume();
            // Checked on each resume, so a switch left on while the service was turned off
            // elsewhere is shown unchecked again.
            if (!KitAbService.isServiceEnabled()) {
                weChatSwitch.setChecked(false);
                hiSwitch.setChecked(false);
            }
            int notifyResId = KitAbService.isNotificationListenerEnabled()
                    ? AppResources.Strings.ab_lucky_money_allow_notify_summary_on
                    : AppResources.Strings.ab_lucky_money_allow_notify_summary_off;
            allowNotifyPref.setSummary(getStringRes(notifyResId));
        }
    }
}
