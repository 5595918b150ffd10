/*
 * Groups a single form-encoding helper inside a nested holder class; the outer class exists only
 * to contain it.
 */
package com.didi.sdk.tools.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EncodeUtil {

    private EncodeUtil() {
    }

    /** Encodes a request parameter value as UTF-8 form encoding; null stays empty. */
    public static final class Encoder {

        private Encoder() {
        }

        public static String encode(String value) {
            if (value == null) {
                return "";
            }
            try {
                // Form encoding turns spaces into plus signs and escapes reserved characters, so
                // "a b&c" becomes "a+b%26c".
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so in practice this branch is not
                // reached.
                return value;
            }
        }
    }
}
