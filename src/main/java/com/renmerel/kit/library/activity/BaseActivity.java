/*
 * Keeps one static, process-wide list of live activities in creation order, reports page resume
 * and pause to the statistics initializer, and forwards activity results to the sharing SDK when a
 * subclass enables sharing. The list grows in onCreate and shrinks in onDestroy, so
 * getTopActivity, findActivity and finishAll see every activity of this class that has not been
 * destroyed.
 */
package com.renmerel.kit.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.umeng.socialize.UMShareAPI;
import com.renmerel.kit.library.init.stat.StatInitializer;

import java.util.LinkedList;

public class BaseActivity extends FragmentActivity {
    /**
     * Shared by every instance; the last element is the most recently created activity, which is
     * not necessarily the one in front.
     */
    private static LinkedList<Activity> activityStack = new LinkedList<>();

    private boolean shareEnabled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatInitializer.getInstance(StatInitializer.class).onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatInitializer.getInstance(StatInitializer.class).onPagePause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released for every activity, whether or not sharing was enabled.
        UMShareAPI.get(this).release();
        if (!activityStack.isEmpty()) {
            int index = -1;
            // Searches from the newest end and removes by index, matching by identity, so only
            // this instance's entry is dropped.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                if (activity != null && activity == this) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                activityStack.remove(index);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only subclasses that called setShareEnabled(true) pass results on, so the sharing SDK
        // receives results from flows it started.
        if (shareEnabled) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void setShareEnabled(boolean enabled) {
        shareEnabled = enabled;
    }

    public Activity getTopActivity() {
        // Null when no activity is alive; otherwise the most recently created one.
        return activityStack.isEmpty() ? null : activityStack.getLast();
    }

    public Activity findActivity(Class<?> cls) {
        Activity targetActivity = null;
        if (cls != null) {
            for (Activity activity : activityStack) {
                if (activity == null) {
                    continue;
                }

                // Compares canonical class names, so a subclass of cls does not match, and the
                // oldest matching instance is returned.
                if (TextUtils.equals(cls.getCanonicalName(), activity.getClass().getCanonicalName())) {
                    targetActivity = activity;
                    break;
                }
            }
        }

        return targetActivity;
    }

    public int getActivityCount() {
        return (activityStack != null && !activityStack.isEmpty()) ? activityStack.size() : 0;
    }

    /**
     * Calls finish on each tracked activity; entries leave the list later, in each activity's own
     * onDestroy.
     */
    public void finishAll() {
        if (!activityStack.isEmpty()) {
            for (Activity activity : activityStack) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
}
