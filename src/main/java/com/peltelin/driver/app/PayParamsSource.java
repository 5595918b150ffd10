/*
 * getParams always returns a new, empty map. getToken reads LoginService on every call, so a
 * sign-in or sign-out shows up on the next request.
 */
package com.peltelin.driver.app;

import android.content.Context;

import com.didi.sdk.business.api.LoginService;
import com.kf.universal.base.bridge.callback.ParamsSource;

import java.util.HashMap;

/** What the pay SDK's requests carry of the host: the signed-in driver's token. */
class PayParamsSource implements ParamsSource {

    @Override
    public HashMap<String, Object> getParams(Context context) {
        return new HashMap<>();
    }

    @Override
    public String getToken(Context context) {
        return LoginService.getInstance().getToken();
    }
}
