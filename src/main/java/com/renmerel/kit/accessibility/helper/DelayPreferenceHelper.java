/*
 * Writes the red-packet delay into its preference's summary: the delay in milliseconds, or "no
 * delay" while nothing (or zero) is set.
 */
package com.renmerel.kit.accessibility.helper;

import android.preference.EditTextPreference;
import android.text.TextUtils;

import com.renmerel.kit.accessibility.AppResources;

public class DelayPreferenceHelper {

    public static void setDelaySummary(EditTextPreference preference, String text) {
        if (TextUtils.isEmpty(text) || "0".equals(text.trim())) {
            preference.setSummary(AppResources.Strings.ab_lucky_money_delay_summary_none);
        } else {
            preference.setSummary(preference.getContext().getString(AppResources.Strings.ab_lucky_money_delay_summary, text.trim()));
        }
    }
}
