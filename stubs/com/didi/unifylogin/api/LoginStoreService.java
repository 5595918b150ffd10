/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): what it holds of the signed-in driver.
 */
package com.didi.unifylogin.api;

public interface LoginStoreService {
    String getToken();

    String getUid();

    String getPhone();

    boolean isLoginNow();
}
