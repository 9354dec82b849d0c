/*
 * Stand-in for the status-bar library that EntryLauncher calls (not served here): own small code
 * that colours the status bar, sets fitsSystemWindows on the content and the soft-input mode.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

public class ImmersionBar {

    private final Activity activity;
    private int colorRes = -1;
    private boolean fitsSystemWindows;
    private boolean keyboardEnabled;
    private int softInputMode;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /** The helper of this activity. */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Keyboard handling: when enabled, the window takes this soft-input mode. */
    public ImmersionBar keyboardEnable(boolean enable, int mode) {
        keyboardEnabled = enable;
        softInputMode = mode;
        return this;
    }

    /** The status-bar colour, as a colour resource id. */
    public ImmersionBar statusBarColor(int colorResId) {
        colorRes = colorResId;
        return this;
    }

    /** Whether the content keeps clear of the system bars. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        if (keyboardEnabled) {
            activity.getWindow().setSoftInputMode(softInputMode);
        }
        if (colorRes != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
        if (fitsSystemWindows) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content != null) {
                content.setFitsSystemWindows(true);
            }
        }
    }

    /** Releases the helper; nothing is held beyond the activity. */
    public void destroy() {
    }
}
