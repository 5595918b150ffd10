/*
 * Bridges the RPC layer's callback for an AuthResult to an AbsHttpCallback. A successful response
 * goes through deliverResult to HttpUtils.callbackSuccess, and an IOException goes to
 * HttpUtils.callbackFailure.
 */
package com.didichuxing.diface.init.protocol;

import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class AuthResultCallback implements RpcService.Callback<AuthResult> {

    final FaceAuthClient client;

    final AbsHttpCallback callback;

    AuthResultCallback(FaceAuthClient client, AbsHttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AuthResult o) {
        AuthResult licenseResult = o;
        deliverResult(licenseResult);
    }

    /**
     * Public, so a result obtained some other way can also be handed straight to the wrapped
     * callback without an RPC response.
     */
    public void deliverResult(final AuthResult licenseResult) {
        HttpUtils.callbackSuccess(callback, licenseResult);
    }

    @Override
    public void onFailure(IOException e) {
        HttpUtils.callbackFailure(callback,e);
    }
}
