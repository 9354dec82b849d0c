/*
 * MD5 digests as lowercase hex text.
 */
package com.renmerel.kit.library.digest;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        return md5Hex(text.getBytes(UTF_8));
    }

    /**
     * The digest applied times times, each round over the hex text of the one before.
     */
    public static String md5Repeated(String text, int times) {
        String result = text;
        for (int i = 0; i < times; i++) {
            result = md5(result);
        }
        return result;
    }

    /**
     * The digest of the text followed by the salt.
     */
    public static String md5Salted(String text, String salt) {
        return md5(text + salt);
    }
}
