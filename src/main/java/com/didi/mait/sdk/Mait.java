package com.didi.mait.sdk;

/**
 * The dynamic-module SDK's process-wide settings: the user agent its requests and stat events
 * carry.
 */
public final class Mait {
    public static volatile String userAgent = "mait-android";

    private Mait() {
    }
}
