/*
 * Converts between dp, sp and pixels using the app context's display metrics, and looks up the
 * status bar height and the screen size.
 */
package com.renmerel.kit.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.renmerel.kit.library.BaseApplication;

public class ScreenUtils
{

    /**
     * applyDimension multiplies by density and the cast truncates: 3dp at density 1.5 is 4.5,
     * returned as 4.
     */
    public static int dp2px(int dpValue) {
        Context context = BaseApplication.getAppContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }

    /**
     * Divides by density and adds 0.5 before truncating, so positive input rounds to nearest:
     * 100px at density 3 is 33.33, giving 33.
     */
    public static int px2dp(float pxValue) {
        Context context = BaseApplication.getAppContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        final float scale = metrics.density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale: 14sp at scaledDensity 3.3 is 46.2,
     * rounded to 46.
     */
    public static int sp2px(int spValue) {
        Context context = BaseApplication.getAppContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        final float scale = metrics.scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        Context context = BaseApplication.getAppContext();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        final float fontScale = metrics.scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Looks up the platform's status_bar_height dimen by name; if it is not found, the height is
     * 0.
     */
    public static int getStatusBarHeight(final Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    /**
     * Fills a new metrics object with the default display's metrics and returns it, so the width
     * and height come from the window manager's display.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

}
