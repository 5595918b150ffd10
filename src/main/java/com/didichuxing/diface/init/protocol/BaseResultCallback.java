/*
 * Does the same bridging as AuthResultCallback, but for a BaseResult. The RPC success path
 * forwards through deliverResult to HttpUtils.callbackSuccess, and an IOException is passed to
 * HttpUtils.callbackFailure together with the wrapped AbsHttpCallback.
 */
package com.didichuxing.diface.init.protocol;

import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.BaseResult;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class BaseResultCallback implements RpcService.Callback<BaseResult> {

    final FaceAuthClient client;

    final AbsHttpCallback callback;

    BaseResultCallback(FaceAuthClient client, AbsHttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResult o) {
        BaseResult licenseResult = o;
        deliverResult(licenseResult);
    }

    /**
     * Public like AuthResultCallback.deliverResult, so a BaseResult can be pushed to the wrapped
     * callback directly.
     */
    public void deliverResult(final BaseResult licenseResult) {
        HttpUtils.callbackSuccess(callback, licenseResult);
    }

    @Override
    public void onFailure(IOException e) {
        HttpUtils.callbackFailure(callback,e);
    }
}
