/*
 * Turns a login outcome into a single JSON reply for JavaScript. Success and failure both go
 * through one builder that attaches the current phone, token, device uuid, suuid and uid under
 * userInfo. The reply states the outcome twice, as a numeric login_result and as a boolean
 * success.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.business.api.LoginServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.identity.IdentityManager;
import com.didi.sdk.tools.utils.device.DeviceUtils;

class LoginResultCallback implements LoginServiceProvider.LoginCallback {
    final BusinessModule businessModule;
    final JsCallback jsCallback;

    LoginResultCallback(BusinessModule businessModule, JsCallback jsCallback) {
        this.businessModule = businessModule;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onLoginSuccess(String str) {
        // The string passed in is ignored; the user data is read back from LoginService instead.
        sendLoginResult(true);
    }

    @Override
    public void onLoginFail() {
        sendLoginResult(false);
    }

    private void sendLoginResult(boolean z) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        // If any put throws, the partly built object is still sent, so JavaScript may receive
        // fewer fields.
        try {
            jSONObject2.put("phone", LoginService.getInstance().getPhone());
            jSONObject2.put("token", LoginService.getInstance().getToken());
            jSONObject2.put("uuid", DeviceUtils.getUuid(this.businessModule.getActivity()));
            jSONObject2.put("suuid", IdentityManager.getSuuid());
            jSONObject2.put("susig", "");
            jSONObject2.put("uid", LoginService.getInstance().getUid());
            // For example, success gives login_result 0 with success true, and failure gives 1
            // with false.
            if (z) {
                jSONObject.put("login_result", 0);
                jSONObject.put("success", true);
            } else {
                jSONObject.put("login_result", 1);
                jSONObject.put("success", false);
            }
            jSONObject.put("userInfo", jSONObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.jsCallback.apply(jSONObject);
    }
}
