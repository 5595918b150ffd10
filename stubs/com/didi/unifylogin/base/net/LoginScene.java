/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): the ways a sign-in starts.
 */
package com.didi.unifylogin.base.net;

public enum LoginScene {
    SCENE_CODE_LOGIN("code login"),
    SCENE_THIRD_LOGIN("third party login"),
    SCENE_THIRD_ONE_BIND_LOGIN("third party one-key bind login");

    private final String desc;

    LoginScene(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
