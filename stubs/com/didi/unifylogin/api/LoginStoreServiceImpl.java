/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): the signed-in driver held by UnifyLoginApi.
 */
package com.didi.unifylogin.api;

public class LoginStoreServiceImpl implements LoginStoreService {
    @Override
    public String getToken() {
        return UnifyLoginApi.token;
    }

    @Override
    public String getUid() {
        return isLoginNow() ? UnifyLoginApi.DRIVER_UID : null;
    }

    @Override
    public String getPhone() {
        return isLoginNow() ? UnifyLoginApi.DRIVER_PHONE : null;
    }

    @Override
    public boolean isLoginNow() {
        return UnifyLoginApi.token != null;
    }
}
