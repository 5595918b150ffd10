/*
 * Result callback for a request started from a hybrid page. On success it shows the server's error
 * message, if there is one, as a toast. It then hands the response back to the owning
 * SceneProvider together with the page and its JavaScript callback.
 */
package com.peltelin.driver.provider;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil2;

/**
 * 请求结果回调，有错误信息时提示
 */
class HybridResponseCallback implements SceneProvider.ResultCallback {
    final SceneProvider owner;
    final HybridView hybridView;
    final JsCallback  jsCallback;

    HybridResponseCallback(final SceneProvider owner, HybridView hybridView, JsCallback jsCallback) {
        this.owner = owner;
        this.hybridView = hybridView;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onSuccess(final String scene, final BaseNetResponse baseNetResponse, final String message) {
        // A successful result can still carry errmsg; a null response skips the toast but is still
        // dispatched.
        if (baseNetResponse != null && !StringUtils.isEmpty(baseNetResponse.errmsg)) {
            ToastUtil2.show(baseNetResponse.errmsg);
        }
        owner.dispatchVerifyResult(hybridView, scene, baseNetResponse, jsCallback);
    }

    /**
     * Cancelled and failed results do nothing here, so dispatchVerifyResult is not reached on
     * those paths.
     */
    @Override
    public void onCancel(final String scene, final BaseNetResponse baseNetResponse, final String message) {

    }

    @Override
    public void onFail(final String scene, final BaseNetResponse baseNetResponse, final String message) {

    }
}
