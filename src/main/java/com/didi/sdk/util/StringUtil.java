/*
 * Null-tolerant emptiness check; a string of spaces is not empty.
 */
package com.didi.sdk.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** Null or of length 0. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
