/*
 * Builds the settings screen of the red-packet feature: a preference fragment, filled from the
 * ab_lucky_setting XML resource and bound to the LuckyPrefs store, wires up three preferences.
 * Each preference gets a summary showing its current value when the fragment starts, plus a change
 * listener that rewrites the summary. The two list preferences store the index of the chosen entry
 * as a string, which is parsed to look up the entry's visible label. The delay text is formatted
 * through DelayPreferenceHelper.
 */
package com.renmerel.kit.accessibility.lucky.activity;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.renmerel.kit.accessibility.AppResources;
import com.renmerel.kit.accessibility.helper.DelayPreferenceHelper;
import com.renmerel.kit.accessibility.lucky.LuckyPrefs;
import com.renmerel.kit.library.activity.BaseSettingActivity;
import com.renmerel.kit.library.fragment.SharedPrefsFragment;

/**
 * 自动拆红包功能设置界面
 */
public class LuckyMoneySettingActivity extends BaseSettingActivity {

    @Override
    public void refresh() {
        setTitleText(AppResources.Strings.ab_lucky_money_settings_title);
    }

    @Override
    protected PreferenceFragment createFragment(String key) {
        return LuckyMoneySettingFragment.createInstanceWithPrefs(LuckyMoneySettingFragment.class, key);
    }

    @Override
    protected String getFragmentTag() {
        return LuckyPrefs.getInstance(LuckyPrefs.class).getPreferenceName();
    }

    public static class LuckyMoneySettingFragment extends SharedPrefsFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(AppResources.Xml.ab_lucky_setting);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // Each summary is set twice: once here from the stored value, and again in the
            // listener whenever the user picks a new value.
            super.onActivityCreated(savedInstanceState);

            final ListPreference modePref = (ListPreference) findPreference(
                    getString(AppResources.Strings.ab_lucky_money_mode_key));
            modePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The stored value must be a zero-based index into the entries. For example,
                    // "1" shows entries[1]; a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    int newValueIndex = Integer.parseInt(String.valueOf(newValue));
                    preference.setSummary(modePref.getEntries()[newValueIndex]);
                    // Returning true lets the new value be saved.
                    return true;
                }
            });
            // getValue is parsed directly, so the list must already hold a value here; null or a
            // non-numeric value throws.
            modePref.setSummary(modePref.getEntries()[Integer.parseInt(modePref.getValue())]);

            final ListPreference afterGetPref = (ListPreference) findPreference(
                    getString(AppResources.Strings.ab_lucky_money_after_get_key));
            afterGetPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    int newValueIndex = Integer.parseInt(String.valueOf(newValue));
                    preference.setSummary(afterGetPref.getEntries()[newValueIndex]);
                    return true;
                }
            });
            afterGetPref.setSummary(afterGetPref.getEntries()[Integer.parseInt(afterGetPref.getValue())]);

            final EditTextPreference delayPref = (EditTextPreference) findPreference(
                    getString(AppResources.Strings.ab_lucky_money_delay_time_key));
            delayPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The listener runs before the new text is stored, so delayPref.getText()
                    // would still give the old value; newValue is passed in instead.
                    DelayPreferenceHelper.setDelaySummary(delayPref, newValue.toString());
                    return true;
                }
            });
            // Initial summary from the saved text, which may be null if nothing has been stored
            // yet.
            DelayPreferenceHelper.setDelaySummary(delayPref, delayPref.getText());
        }
    }

}
