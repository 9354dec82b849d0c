/*
 * Hosts the reminder settings screen: a SharedPrefsFragment loaded from Xml.ab_reminder and tagged
 * with ReminderPreferences' pref name. The fragment makes the allow-notify preference open the
 * system notification-listener settings, and on each resume rewrites its summary from
 * KitAbService's current listener state, so returning from those settings shows the new status.
 * The title bar's right button opens a help dialog built from an HTML-marked string.
 */
package com.renmerel.kit.accessibility.reminder.activity;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import com.renmerel.kit.accessibility.AppResources.Strings;
import com.renmerel.kit.accessibility.AppResources.Xml;
import com.renmerel.kit.accessibility.KitAbService;
import com.renmerel.kit.accessibility.reminder.ReminderPreferences;
import com.renmerel.kit.library.activity.BaseSettingActivity;
import com.renmerel.kit.library.fragment.SharedPrefsFragment;
import com.renmerel.kit.library.util.SettingsIntents;
import com.renmerel.kit.library.util.SettingsLauncher;
import com.renmerel.kit.library.util.ui.DialogUtils;

public class ReminderActivity extends BaseSettingActivity {

	@Override
	protected String getFragmentTag() {
		return ReminderPreferences.getInstance(ReminderPreferences.class).getPreferenceName();
	}

	@Override
	protected PreferenceFragment createFragment(String rootKey) {
		return SharedPrefsFragment.createInstanceWithPrefs(ReminderFragment.class, rootKey);
	}

	public static class ReminderFragment extends SharedPrefsFragment {

		Preference allowNotifyPref;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(Xml.ab_reminder);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Looked up here rather than in onCreate, after the XML has been loaded; onResume
			// later dereferences this field, so the key must exist in that XML.
			allowNotifyPref = findPreference(getStringRes(Strings.ab_reminder_allow_notify_key));
			allowNotifyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					SettingsLauncher.startActivitySafely(getActivity(), SettingsIntents.notificationListenerIntent());
					// Returning false leaves the click unconsumed, so the preference's default
					// handling still runs after the launch.
					return false;
				}
			});
		}

		@Override
		public void onResume() {
			super.onResume();
			int summaryRes = KitAbService.isNotificationListenerEnabled() ? Strings.ab_reminder_allow_notify_summary_on : Strings.ab_reminder_allow_notify_summary_off;
			allowNotifyPref.setSummary(getStringRes(summaryRes));
		}
	}

	@Override
	public void refresh() {
		setTitleText(Strings.ab_reminder_settings_title);
		setRightText(Strings.library_btn_instruction);
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text carries HTML tags for bold, line breaks and a colored warning line, so
				// it must reach a dialog that renders markup.
				String message = "<b>用途</b><br>对不同平台繁杂的消息做重点提醒</br><br>" +
						"<br><b>注意事项</b>" +
						"<br><font color='#FF0000'>请开启通知栏使用权后使用！！！</font></br>" +
						"<br><br><b>重点消息提醒</b>" +
						"<br>1.单聊提醒：有人和你单独聊天时会提醒</br>" +
						"<br>2.@提醒：有人在群里@你时会提醒，[微信]平台需要设置你在微信中的昵称后此功能更有效</br>" +
						"<br>3.关注人提醒：再也不担心漏看暗恋的人、爸妈和老板的消息了，添加关注后会重点提醒</br>";
				DialogUtils.showInfoDialog(ReminderActivity.this, message);
			}
		});
	}
}
