/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): the screen that signs the driver out; the
 * stand-in signs out at once (LoginActionService.loginOut) and has no screen.
 */
package com.didi.unifylogin.logout;

public interface LogoutHost {
}
