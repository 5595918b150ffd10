/*
 * Declares what a third-party login screen offers its presenter: reading and setting the login
 * scene, changing login state, resetting, reporting success, finishing, counting failures and
 * showing a loading indicator.
 */
package com.didi.unifylogin.base.ninetysixjwgertym;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

public interface ThirdPartyContract {
    LoginScene getScene();

    void changeState(LoginState token_verify);

    void setScene(LoginScene scene);

    void switchState(LoginState state);

    void reset();

    void onLoginSuccess(BaseLoginSuccessResponse responseData);

    void finish();

    int getFailCount();

    void showLoading();
}
