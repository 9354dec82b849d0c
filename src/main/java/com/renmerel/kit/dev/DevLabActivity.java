/*
 * Shows the developer-lab settings screen. BaseSettingActivity asks this class for a fragment tag
 * and a fragment. The tag is SettingPrefs' preference name, and createInstanceWithPrefs receives
 * it. The nested fragment fills its preferences from the app_dev_lab XML.
 */
package com.renmerel.kit.dev;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.renmerel.kit.R;
import com.renmerel.kit.home2.SettingPrefs;
import com.renmerel.kit.library.activity.BaseSettingActivity;
import com.renmerel.kit.library.fragment.SharedPrefsFragment;

/**
 * 实验室
 */
public class DevLabActivity extends BaseSettingActivity {

    public static class DevLabFragment extends SharedPrefsFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Called after super.onCreate so the base fragment has finished its own setup before
            // the preferences are added.
            addPreferencesFromResource(R.xml.app_dev_lab);
        }
    }

    @Override
    protected String getFragmentTag() {
        return SettingPrefs.getInstance(SettingPrefs.class).getPreferenceName();
    }

    @Override
    protected PreferenceFragment createFragment(String tag) {
        return DevLabFragment.createInstanceWithPrefs(DevLabFragment.class, tag);
    }

    @Override
    public void refresh() {
        // The title is set here, not in onCreate, so each refresh applies it again.
        setTitleText(R.string.dev_lab_title);
    }
}
