package com.didi.hummerx.bundle.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Util {
    private Md5Util() {
    }

    /** Upper-case hex MD5 of bytes, or null when it cannot be computed. */
    public static String getMd5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            return null;
        }
    }
}
