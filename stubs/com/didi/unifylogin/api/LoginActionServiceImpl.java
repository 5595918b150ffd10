/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): sign-in has no screen; the held driver is
 * signed in or out at once.
 */
package com.didi.unifylogin.api;

import android.content.Context;

public class LoginActionServiceImpl implements LoginActionService {
    @Override
    public void go2Login(Context context) {
        UnifyLoginApi.signIn(context);
    }

    @Override
    public void loginOut(Context context) {
        UnifyLoginApi.signOut(context);
    }
}
