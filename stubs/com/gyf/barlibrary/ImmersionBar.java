/*
 * Stand-in for the status-bar helper that EntryLauncher calls under this short name: own small
 * code that colours the status bar, sets fitsSystemWindows on the content and the soft-input mode.
 */
package com.c.a;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

public class f {

    private final Activity activity;
    private int colorRes = -1;
    private boolean fitsSystemWindows;
    private boolean keyboardEnabled;
    private int softInputMode;

    private f(Activity activity) {
        this.activity = activity;
    }

    /** The helper of this activity. */
    public static f a(Activity activity) {
        return new f(activity);
    }

    /** Keyboard handling: when enabled, the window takes this soft-input mode. */
    public f b(boolean enable, int mode) {
        keyboardEnabled = enable;
        softInputMode = mode;
        return this;
    }

    /** The status-bar colour, as a colour resource id. */
    public f a(int colorResId) {
        colorRes = colorResId;
        return this;
    }

    /** Whether the content keeps clear of the system bars. */
    public f c(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void f() {
        if (keyboardEnabled) {
            activity.getWindow().setSoftInputMode(softInputMode);
        }
        if (colorRes != -1 && Build.VERSION.SDK_INT >= 21) {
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
    public void g() {
    }
}
