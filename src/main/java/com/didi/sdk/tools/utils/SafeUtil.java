/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 hexadecimal
 * characters.
 */
package com.didi.sdk.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** One-way pseudonyms for personal values such as the phone number, so stored rows never hold them plainly. */
public final class SafeUtil {

    private SafeUtil() {
    }

    /** Lower-case hex MD5 of the value; null stays null. */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a byte of -1 into 255, giving "ff". The %02x pattern
                // keeps the leading zero, so 5 becomes "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform requires MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
