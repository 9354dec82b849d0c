/*
 * Settings screen with one switch that turns on or off a floating window naming the top
 * application's package and activity. BaseSettingActivity hosts TopPreferenceFragment, and
 * TopSettings' preference name doubles as the fragment tag. Clicking the switch asks for overlay
 * permission when it is missing, then shows or dismisses TopWindow according to
 * TopSettings.isTopEnabled. onResume and the dialog's dismissal resync the switch, so it stays
 * checked only while both the saved setting and the overlay permission hold.
 */
package com.renmerel.kit.accessibility.top;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.view.View;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.library.activity.BaseSettingActivity;
import com.renmerel.kit.library.fragment.SharedPrefsFragment;
import com.renmerel.kit.library.ui.pref.CustomSwitchPreference;
import com.renmerel.kit.library.util.SettingsLauncher;
import com.renmerel.kit.library.util.ui.DialogUtils;

public class TopActivity extends BaseSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PreferenceFragment createFragment(String tag) {
        return TopPreferenceFragment.createInstanceWithPrefs(TopPreferenceFragment.class, tag);
    }

    @Override
    public String getFragmentTag() {
        // Resolves to "pref_top_activity", the name returned by TopSettings.
        return TopSettings.getInstance(TopSettings.class).getPreferenceName();
    }


    @Override
    public void refresh() {
        setTitleText(getString(AppResources.Strings.ab_top_activity_title));
        setRightText(AppResources.Strings.library_btn_instruction);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showInfoDialog(TopActivity.this,
                        "<b>用途</b><br>获取系统最上层应用的包名和Activity的名称</br>" +
                                "<br><br><b>如何获取？</b><br>" +
                                "<font color='#FF0000'>打开 [显示悬浮窗] 开关</font></br>" +
                                "<br><br><b>不显示悬浮窗怎么办？</b><br>" +
                                "7.1.1以上系统, 开启系统悬浮窗权限后有效，可在设置->权限管理中找到《敏捷开发》" +
                                "，打开悬浮窗权限即可</br>");
            }
        });
    }


    public static class TopPreferenceFragment extends SharedPrefsFragment implements Preference.OnPreferenceClickListener {

        private CustomSwitchPreference switchPreference;
        /**
         * Looked up once, during class initialisation, through the static getStringRes.
         */
        private static final String showWindowKey = getStringRes(AppResources.Strings.ab_pref_key_top_activity_show_window);
        private Activity activity;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(AppResources.Xml.ab_top_activity);
            // Kept so the click handlers can use this activity's package and class name and launch
            // the settings screen.
            activity = getActivity();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Runs after onCreate has added the preferences from XML, so the keyed preference
            // exists by now.
            switchPreference = (CustomSwitchPreference) findPreference(showWindowKey);
            switchPreference.setOnPreferenceClickListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Resyncs the switch each time the screen comes back, for example after the user
            // returns from the overlay permission settings.
            updateSwitch();
        }


        @Override
        public boolean onPreferenceClick(Preference preference) {
            String key = preference.getKey();
            if (TextUtils.equals(showWindowKey, key)) {
                //判断是否有显示顶部悬浮窗的权限
                if (switchPreference.isChecked() && !TopSettings.getInstance(TopSettings.class)
                        .canDrawOverlay()) {
                    showOverlayDialog();
                }

                // When enabled, shows the window at once with this activity's own package and
                // canonical class name; otherwise removes any window already shown.
                if (TopSettings.getInstance(TopSettings.class).isTopEnabled()) {
                    TopWindow.getInstance(TopWindow.class)
                            .show(activity.getPackageName(), activity.getClass().getCanonicalName());
                } else {
                    TopWindow.getInstance(TopWindow.class).dismiss();
                }
            }
            // Returning false leaves the preference's default click handling in place.
            return false;
        }

        //开关状态更新
        private void updateSwitch() {
            // The switch mirrors isTopEnabled rather than the saved flag alone: with the flag on
            // but permission revoked it turns unchecked and the window is dismissed.
            if (TopSettings.getInstance(TopSettings.class).isTopEnabled()) {
                switchPreference.setChecked(true);
            } else {
                switchPreference.setChecked(false);
                TopWindow.getInstance(TopWindow.class).dismiss();
            }
        }

        private void showOverlayDialog() {
            final com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(getActivity());
            dialog.title(getString(AppResources.Strings.ab_top_activity_dialog_enable_overlay_title))
                    .content(getString(AppResources.Strings.ab_top_activity_dialog_enable_overlay_msg)).titleTextSize(18.0F)
                    .contentTextSize(16.0F).btnNum(1).btnText(new String[]{getString(AppResources.Strings.ab_top_activity_dialog_enable_overlay_positive_btn)})
                    .btnTextColor(new int[]{getResources().getColor(AppResources.Colors.common_blue)})
                    .btnTextSize(new float[]{18.0F}).cornerRadius(5.0F).show();
            // The single callback closes the dialog and opens the system overlay-permission
            // screen.
            dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                    SettingsLauncher.openOverlayPermissionSettings(activity);
                }
            }});
            // Every dismissal, including the one from the button, resyncs the switch, so a user
            // who grants nothing is left with it unchecked.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateSwitch();
                }
            });
        }
    }

}
