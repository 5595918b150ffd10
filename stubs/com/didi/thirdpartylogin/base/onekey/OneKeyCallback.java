/*
 * Stand-in for the carrier one-key sign-in SDK (outside code, not served): what a one-key request
 * tells its caller. The stand-in offers no one-key sign-in (UnifyLoginApi.isOneKeyEnabled() is false).
 */
package com.didi.thirdpartylogin.base.onekey;

public interface OneKeyCallback {
    void onStart();

    void onSuccess(OneKeyPhoneModel model);

    void onFailure(String message);

    /** The scene the request is made for. */
    RequestOneKeyScene getScene();
}
