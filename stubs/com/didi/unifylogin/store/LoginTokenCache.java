/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): the token another party (a carrier's
 * one-key sign-in) gave, and how often fetching it was retried.
 */
package com.didi.unifylogin.store;

public class LoginTokenCache {
    static final int MAX_RETRY = 5;

    private static int retryCount;

    /** The stand-in fetches no token from another party, so none is held to clear. */
    public static synchronized void clearToken() {
    }

    public static synchronized void addRetryCount() {
        retryCount++;
    }

    public static synchronized int getRetryCount() {
        return retryCount;
    }

    public static synchronized boolean canRetry() {
        return retryCount < MAX_RETRY;
    }
}
