/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): signing in and out.
 */
package com.didi.unifylogin.api;

import android.content.Context;

public interface LoginActionService {
    /** Opens sign-in; the stand-in signs the held driver in at once. */
    void go2Login(Context context);

    void loginOut(Context context);
}
