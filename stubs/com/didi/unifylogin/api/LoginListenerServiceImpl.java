/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): the listeners UnifyLoginApi tells.
 */
package com.didi.unifylogin.api;

public class LoginListenerServiceImpl implements LoginListenerService {
    @Override
    public void addLoginListener(LoginListener listener) {
        if (listener != null && !UnifyLoginApi.LOGIN_LISTENERS.contains(listener)) {
            UnifyLoginApi.LOGIN_LISTENERS.add(listener);
        }
    }

    @Override
    public void removeLoginListener(LoginListener listener) {
        UnifyLoginApi.LOGIN_LISTENERS.remove(listener);
    }

    @Override
    public void addLoginOutListener(LoginOutListener listener) {
        if (listener != null && !UnifyLoginApi.LOGOUT_LISTENERS.contains(listener)) {
            UnifyLoginApi.LOGOUT_LISTENERS.add(listener);
        }
    }

    @Override
    public void removeLoginOutListener(LoginOutListener listener) {
        UnifyLoginApi.LOGOUT_LISTENERS.remove(listener);
    }
}
