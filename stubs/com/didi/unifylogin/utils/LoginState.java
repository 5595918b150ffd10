/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): the steps of the sign-in screens.
 */
package com.didi.unifylogin.utils;

public enum LoginState {
    STATE_INPUT_PHONE,
    STATE_CODE,
    STATE_TOKEN_VERIFY,
    STATE_BIND_THIRD_PHONE
}
