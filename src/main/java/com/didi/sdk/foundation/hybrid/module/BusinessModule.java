package com.didi.sdk.foundation.hybrid.module;

import com.didi.commoninterfacelib.ServiceRegistry;
import com.didi.onehybrid.ninetysixgzeaa.JsBridgeMethod;
import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.LoginServiceProvider;
import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.business.api.PrivacyServiceProvider;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The driver's account for the page: signing in and who is signed in, the privacy agreement and the
 * permissions the page needs.
 */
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
                    LoginService.getInstance().removeLoginSuccessListener(this);
                    result.onLoginSuccess(LoginService.getInstance().getToken());
                }
            }
        });
        login.login(getActivity());
    }

    /** {"scene": s} shows the privacy agreement; answers {"status": "0"} agreed, "1" not, "2" when it cannot show. */
    @JsBridgeMethod(names = {"showPrivacy"})
    public void showPrivacy(JSONObject params, JsCallback callback) {
        ServiceRegistry.getInstance().getService(PrivacyServiceProvider.class)
                .showPrivacy(getActivity(), params.optString("scene"), new PrivacyResultCallback(this, callback));
    }

    /** Asks for the recording permission; answers {"result": 0} granted, 1 not. */
    @JsBridgeMethod(names = {"requestRecordPermis"})
    public void requestRecordPermis(JSONObject params, JsCallback callback) {
        PermissionServiceProvider permissions = ServiceRegistry.getInstance().getService(PermissionServiceProvider.class);
        permissions.request(permissions.getRecordPermission()::getPermissions,
                new RecordPermissionCallback(this, new HashMap<>(), callback));
    }

    /**
     * {"permissions": [names]} asks for them; answers {"result": 0} granted, or 1 and opens the
     * app's settings page, where they can be granted.
     */
    @JsBridgeMethod(names = {"openPermisSettingPage"})
    public void openPermisSettingPage(JSONObject params, JsCallback callback) {
        JSONArray list = params.optJSONArray("permissions");
        String[] names = new String[list == null ? 0 : list.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.optString(i);
        }
        ServiceRegistry.getInstance().getService(PermissionServiceProvider.class)
                .request(() -> names, new PermissionSettingCallback(this, new HashMap<>(), callback));
    }
}
