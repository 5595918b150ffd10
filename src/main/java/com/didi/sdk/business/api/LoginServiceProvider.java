/*
 * Declares only the callback through which a waiting caller learns whether a sign-in it asked for
 * produced a token.
 */
package com.didi.sdk.business.api;

/**
 * Signing the driver in for a caller that waits on the outcome.
 */
public interface LoginServiceProvider {

    /** Told how a sign-in asked for ended; success carries the new token. */
    interface LoginCallback {
        void onLoginSuccess(String token);

        void onLoginFail();
    }
}
