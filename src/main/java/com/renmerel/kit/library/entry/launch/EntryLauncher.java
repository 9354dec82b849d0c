/*
 * Applies or removes ImmersionBar status-bar styling on an activity. showEntry styles only when
 * the launcher is enabled and the activity is non-null.
 */
package com.renmerel.kit.library.entry.launch;

import android.app.Activity;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;

public class EntryLauncher {

    public static final int NO_COLOR = -1;

    private int statusBarColor = NO_COLOR;
    private boolean enabled;

    public EntryLauncher(int statusBarColor, boolean enabled) {
        this.statusBarColor = statusBarColor;
        this.enabled = enabled;
    }

    public EntryLauncher(boolean enabled) {
        this.enabled = enabled;
    }

    public void showEntry(Activity activity) {
        if (activity == null || !enabled) {
            return;
        }
        // With a color set, this also enables keyboard pan adjustment and system-window fitting;
        // with NO_COLOR, ImmersionBar's defaults apply.
        if (statusBarColor != NO_COLOR) {
            ImmersionBar.with(activity).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    .statusBarColor(statusBarColor).fitsSystemWindows(true).init();
        } else {
            ImmersionBar.with(activity).init();
        }
    }

    /**
     * Unlike showEntry, this has no enabled or null check.
     */
    public void dismissEntry(Activity activity) {
        ImmersionBar.with(activity).destroy();
    }
}
