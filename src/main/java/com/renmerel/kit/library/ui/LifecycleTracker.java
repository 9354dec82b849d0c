/*
 * Counts started activities: the app is in the foreground while at least one is started, and
 * goes to the background when the last one stops or the UI is hidden (TRIM_MEMORY_UI_HIDDEN).
 * Each change is passed to onForegroundChanged.
 */
package com.renmerel.kit.library.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private int startedCount;
    private boolean foreground;

    public boolean isForeground() {
        return foreground;
    }

    public void onForegroundChanged(boolean foreground) {
        this.foreground = foreground;
    }

    private void update(boolean nowForeground) {
        if (nowForeground != foreground) {
            onForegroundChanged(nowForeground);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        update(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            update(false);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            update(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        update(true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
