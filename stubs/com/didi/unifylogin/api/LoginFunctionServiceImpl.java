/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): an expired token is replaced by signing the
 * held driver in again.
 */
package com.didi.unifylogin.api;

import android.content.Context;

public class LoginFunctionServiceImpl implements LoginFunctionService {
    @Override
    public void handleLoginExpired(Context context) {
        UnifyLoginApi.signIn(context);
    }
}
