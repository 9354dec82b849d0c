/*
 * Detects right-to-left layout, either from the default locale or from a view's resolved
 * direction; both checks report false below API 17.
 */
package com.renmerel.kit.library.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LayoutDirectionUtils
{

    public static boolean isRtlLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL);
        }
        return false;
    }

    /**
     * An instance method, unlike isRtlLocale, so callers need an object; a null view throws on API
     * 17 and later.
     */
    public boolean isRtlView(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (View.LAYOUT_DIRECTION_RTL == v.getLayoutDirection());
        }
        return false;
    }


}
