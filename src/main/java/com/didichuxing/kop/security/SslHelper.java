/*
 * Stores one process-wide factory in a static field that setConfig writes and getConfig reads.
 */
package com.didichuxing.kop.security;

import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL socket factory every KOP client made from now on connects with; null keeps the
 * platform's default.
 */
public final class SslHelper {
    /**
     * Volatile so that a factory set on one thread is seen by readers on other threads.
     */
    private static volatile SSLSocketFactory config;

    private SslHelper() {
    }

    public static void setConfig(SSLSocketFactory factory) {
        config = factory;
    }

    public static SSLSocketFactory getConfig() {
        return config;
    }
}
