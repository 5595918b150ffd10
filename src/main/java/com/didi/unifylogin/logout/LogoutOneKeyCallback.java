/*
 * Implements a one-key phone callback whose only behavior is reporting the logout scene from
 * getScene, while its start, success and failure notifications have empty bodies.
 */
package com.didi.unifylogin.logout;

import com.didi.thirdpartylogin.base.onekey.OneKeyCallback;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;

/**
 * One-key callback for the logout scene; all results are ignored.
 */
class LogoutOneKeyCallback implements OneKeyCallback {
    final LogoutHost outer;

    LogoutOneKeyCallback(LogoutHost host) {
        this.outer = host;
    }

    @Override
    public void onSuccess(OneKeyPhoneModel oneKeyPhoneModel) {
    }

    @Override
    public void onFailure(String str) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public RequestOneKeyScene getScene() {
        // Every call returns this same constant, whatever host was passed to the constructor.
        return RequestOneKeyScene.SCENE_ONE_KEY_LOGOUT;
    }
}
