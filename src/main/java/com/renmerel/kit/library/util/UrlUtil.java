/*
 * Tells whether a text is a whole web address with an http or https scheme.
 */
package com.renmerel.kit.library.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;

public class UrlUtil {

    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.toLowerCase(Locale.US);
        return (lower.startsWith("http://") || lower.startsWith("https://"))
                && Patterns.WEB_URL.matcher(text).matches();
    }
}
