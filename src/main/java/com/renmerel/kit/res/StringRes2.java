/*
 * Holds a fixed integer string-resource identifier in a nested class.
 */
package com.renmerel.kit.res;

public final class StringRes2 {

    public static final class AppNameStrings {

        // 当前APP名称
        public static final int app_name = 2131230988;
    }

}
