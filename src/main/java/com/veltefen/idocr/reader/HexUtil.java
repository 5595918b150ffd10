/*
 * Formats bytes as lower-case hex text and computes MD5 digests of strings in that form.
 */
package com.veltefen.idocr.reader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Lower-case hex text of bytes, and the MD5 of a string in that form. */
public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The shift sign-extends negative bytes, and the & 0xF keeps the right nibble. For
            // example, byte 0xAB (-85) gives 'a' then 'b'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[data[i] & 0xF];
        }
        return new String(out);
    }

    /** Returns null when MD5 is not available, which callers treat as empty. */
    public static String md5Hex(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The text is encoded as UTF-8, so non-ASCII text gives a stable digest; the result is
            // 32 hex characters.
            return toHex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtil.log(e);
            return null;
        }
    }
}
