/*
 * Stand-in for the carrier one-key sign-in SDK (outside code, not served): the scenes a one-key
 * request is made for.
 */
package com.didi.thirdpartylogin.base.onekey;

public enum RequestOneKeyScene {
    SCENE_ONE_KEY_LOGIN,
    SCENE_ONE_KEY_LOGOUT
}
