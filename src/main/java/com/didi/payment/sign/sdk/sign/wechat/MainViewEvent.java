/*
 * Adapts SignManager's sign callback to WxPayImpl. A successful sign response hands the SignResult
 * to startWxSign to launch WeChat, and an error code and message go unchanged to notifyError.
 */
package com.didi.payment.sign.sdk.sign.wechat;

import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.SignManager;

class MainViewEvent implements SignManager.SignCallback {
    final WxPayImpl presenter;

    MainViewEvent(WxPayImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignResult signResult) {
        presenter.startWxSign(signResult);
    }

    @Override
    public void onError(int code, String errorMsg) {
        presenter.notifyError(code, errorMsg);
    }
}
