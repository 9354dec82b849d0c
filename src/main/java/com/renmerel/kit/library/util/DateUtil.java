/*
 * Formats millisecond times in the device's time zone.
 */
package com.renmerel.kit.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * threads; the date uses the device's default locale and time zone.
     */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Gives exactly the same text as format.
     */
    public static String formatDate(long millis) {
        return format(millis);
    }

    /**
     * HH gives the hour on a 24-hour clock, and the seconds are included.
     */
    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
