/*
 * One SharedPreferences file per subclass, named by getPreferenceName and opened in private mode
 * on the application context; the subclass is a process-wide single instance (SingletonRegistry).
 */
package com.renmerel.kit.library.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.util.SingletonRegistry;

public abstract class BasePreferences extends SingletonRegistry {

    public abstract String getPreferenceName();

    protected Context getContext() {
        return BaseApplication.getAppContext();
    }

    public SharedPreferences getSharedPreferences() {
        return getContext().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }
}
