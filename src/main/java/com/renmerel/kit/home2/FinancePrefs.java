/*
 * Stores the finance entry's URL and visibility, plus an app manager sort value, in the preference
 * file pref_sp. Unlike SettingPrefs, it edits SharedPreferences directly with fixed key strings.
 * Each setter uses apply, which updates memory at once and writes to disk in the background.
 */
package com.renmerel.kit.home2;

import com.renmerel.kit.library.prefs.BasePreferences;

/**
 * 理财入口及应用管理排序的偏好设置
 */
public class FinancePrefs extends BasePreferences {

    private static final String financeUrlKey = "key_finance_url";
    private static final String financeShowKey = "key_finance_show";
    private static final String appManagerSortKey = "key_app_manager_sort";

    @Override
    public String getPreferenceName() {
        return "pref_sp";
    }


    /**
     * Package-private, so it can be read from ShareDataLoader. Returns an empty string when unset,
     * which ShareDataLoader treats as no override.
     */
    String getFinanceUrl() {
        return getSharedPreferences().getString(financeUrlKey, "");
    }

    public void setFinanceUrl(String financeUrl) {
        getSharedPreferences().edit().putString(financeUrlKey, financeUrl).apply();
    }

    boolean isFinanceShow() {
        return getSharedPreferences().getBoolean(financeShowKey, true);
    }

    public void setFinanceShow(boolean show) {
        getSharedPreferences().edit().putBoolean(financeShowKey, show).apply();
    }

    public int getAppManagerSort() {
        return getSharedPreferences().getInt(appManagerSortKey, 0);
    }

    public void setAppManagerSort(int sort) {
        getSharedPreferences().edit().putInt(appManagerSortKey, sort).apply();
    }
}
