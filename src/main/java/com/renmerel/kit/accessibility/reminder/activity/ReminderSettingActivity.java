/*
 * Hosts the reminder options screen, a fragment loaded from Xml.ab_reminder_setting. Each resume
 * starts a fresh FollowFetchThread and, once the follows arrive, writes their count into the
 * follow preference's summary on the UI thread, so changes made while the screen was paused show
 * on return.
 */
package com.renmerel.kit.accessibility.reminder.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.renmerel.kit.accessibility.AppResources.Strings;
import com.renmerel.kit.accessibility.AppResources.Xml;
import com.renmerel.kit.accessibility.reminder.ReminderPreferences;
import com.renmerel.kit.accessibility.reminder.follow.FollowFetchThread;
import com.renmerel.kit.accessibility.reminder.model.ReminderItem;
import com.renmerel.kit.library.activity.BaseSettingActivity;
import com.renmerel.kit.library.fragment.SharedPrefsFragment;

import java.util.List;

public class ReminderSettingActivity extends BaseSettingActivity {

	@Override
	protected String getFragmentTag() {
		return ReminderPreferences.getInstance(ReminderPreferences.class).getPreferenceName();
	}

	@Override
	protected PreferenceFragment createFragment(String rootKey) {
		return SharedPrefsFragment.createInstanceWithPrefs(ReminderSettingFragment.class, rootKey);
	}

	public static class ReminderSettingFragment extends SharedPrefsFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(Xml.ab_reminder_setting);
		}

		@Override
		public void onResume() {
			super.onResume();
			new FollowFetchThread(new FollowFetchThread.FollowListener() {
				@Override
				public void onFollowsLoaded(final List<ReminderItem> list) {
					// The load finishes on a background thread, possibly after the fragment has
					// detached; the update is then skipped.
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The fragment may have left between the post and this run.
								if (!isAdded()) {
									return;
								}
								// A null list counts as zero and shows the empty-state string;
								// otherwise the count is formatted in, e.g. 3 follows give
								// ab_reminder_followed_num with 3.
								int length = list == null ? 0 : list.size();
								String summary = length == 0 ? getString(Strings.ab_reminder_followed_num_null) : getString(Strings.ab_reminder_followed_num, length);
								findPreference(getString(Strings.ab_reminder_follow_key)).setSummary(summary);
							}
						});
					}
				}
			}).start();
		}
	}

	@Override
	public void refresh() {
		setTitleText(Strings.ab_reminder_setting_title);
	}

}
