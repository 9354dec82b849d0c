/*
 * Base64 over android.util.Base64: text to text in UTF-8, and bytes to bytes with Base64 flags.
 */
package com.renmerel.kit.library.encoding;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Util {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException for text that is not Base64.
     */
    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), UTF_8);
    }

    public static byte[] encode(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
