/*
 * Volatile, so a status written on one thread is read fresh on others; it starts at 0.
 */
package com.didi.sdk.business.broadorder.config;

/**
 * Strive settings shared in the process: the order status the serving side last set.
 */
public final class StriveConfig {

    public static volatile int orderStatus;

    private StriveConfig() {
    }
}
