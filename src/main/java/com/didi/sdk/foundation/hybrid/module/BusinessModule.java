package com.didi.sdk.foundation.hybrid.module;

import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.LoginServiceProvider;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

/** The driver's account for the page: signing in and who is signed in. */
public class BusinessModule extends AbstractHybridModule {

    public BusinessModule(HybridView container) {
        super(container);
    }

    /**
     * Answers with the signed-in driver at once, or opens sign-in and answers once the driver has
     * signed in.
     */
    @JsBridgeMethod(names = {"login"})
    public void login(JSONObject params, JsCallback callback) {
        final LoginServiceProvider.LoginCallback result = new LoginResultCallback(this, callback);
        LoginService login = LoginService.getInstance();
        if (login.isLoggedIn()) {
            result.onLoginSuccess(login.getToken());
            return;
        }
        login.addLoginSuccessListener(new LoginService.LoginSuccessListener() {
            private boolean answered;

            @Override
            public void onLoginSuccess() {
                if (!answered) {
                    answered = true;
                    result.onLoginSuccess(LoginService.getInstance().getToken());
                }
            }
        });
        login.login(getActivity());
    }
}
