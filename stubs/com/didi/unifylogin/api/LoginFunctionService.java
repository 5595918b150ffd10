/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): what the app asks of sign-in besides
 * the state.
 */
package com.didi.unifylogin.api;

import android.content.Context;

public interface LoginFunctionService {
    /** The server refused the token: the driver signs in again and gets a new one. */
    void handleLoginExpired(Context context);
}
