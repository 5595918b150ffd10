/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): who hears of signing in and out.
 */
package com.didi.unifylogin.api;

public interface LoginListenerService {
    interface LoginListener {
        void onSuccess(String token);
    }

    interface LoginOutListener {
        void onSuccess();
    }

    void addLoginListener(LoginListener listener);

    void removeLoginListener(LoginListener listener);

    void addLoginOutListener(LoginOutListener listener);

    void removeLoginOutListener(LoginOutListener listener);
}
