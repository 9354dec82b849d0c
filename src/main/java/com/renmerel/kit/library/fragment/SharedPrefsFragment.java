/*
 * A PreferenceFragment whose factory stores a SharedPreferences file name in its arguments.
 * onCreate reads that name back and points the PreferenceManager at the file. Static helpers
 * resolve resources through the application context.
 */
package com.renmerel.kit.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.text.TextUtils;

import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.util.ExceptionHandler;

public class SharedPrefsFragment extends PreferenceFragment {

    protected static final String PREFS_NAME_KEY = "shared_preferences_name";

    public static <T extends SharedPrefsFragment> T createInstanceWithPrefs(Class<T> clazz, String prefsName) {
        T fragment = null;
        Bundle args = new Bundle();
        args.putString(PREFS_NAME_KEY, prefsName);
        try {
            // newInstance needs an accessible no-argument constructor; if it fails, the error goes
            // to ExceptionHandler and null is returned, so callers must check for null.
            fragment = clazz.newInstance();
            fragment.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            ExceptionHandler.handleException(e);
        } catch (IllegalAccessException e) {
            ExceptionHandler.handleException(e);
        }
        return fragment;
    }

    /**
     * Works without an attached activity because it uses the application context.
     */
    public static String getStringRes(int resId) {
        return getAppContext().getString(resId);
    }

    public static Context getAppContext() {
        return BaseApplication.getAppContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String prefsName = args.getString(PREFS_NAME_KEY, "");
            // A missing or empty name leaves the PreferenceManager on its default file.
            if (!TextUtils.isEmpty(prefsName)) {
                getPreferenceManager().setSharedPreferencesName(prefsName);
            }
        }
    }
}
