/*
 * Relays SignManager's sign outcome to WxUpgradePayImpl. Success passes the SignResult to
 * startWxSign, which opens the WeChat upgrade request, and failure forwards code and message to
 * notifyError unchanged.
 */
package com.didi.payment.sign.sdk.sign.wechat;

import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.SignManager;

class UpgradeSignCallback implements SignManager.SignCallback {
    final WxUpgradePayImpl presenter;

    UpgradeSignCallback(WxUpgradePayImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignResult signResult) {

        presenter.startWxSign(signResult);
    }

    @Override
    public void onError(int code, String errMsg) {
        presenter.notifyError(code, errMsg);
    }
}
