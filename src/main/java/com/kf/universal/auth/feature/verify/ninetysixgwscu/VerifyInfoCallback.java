/*
 * Handles the product verification info that loadPayMethods requests. It shows that info when the
 * reply carries at least one pay method, and a fail state otherwise.
 */
package com.kf.universal.auth.feature.verify.ninetysixgwscu;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

import java.io.IOException;

class VerifyInfoCallback implements RpcService.Callback {

    final VerifyPresenterImpl presenter;

    VerifyInfoCallback(VerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.showContent();
        presenter.view.showFailState(-1, null);
    }

    @Override
    public void onSuccess(Object response) {
        handleVerifyInfo((VerifyBean) response);
    }

    public void handleVerifyInfo(VerifyBean bean) {
        presenter.view.showContent();
        if (bean == null) {
            presenter.view.showFailState(-1, null);
            return;
        }
        // errNo 101 is shown like a network failure, with code -1 and no message, instead of the
        // server's errMsg.
        if (bean.errNo == 101) {
            presenter.view.showFailState(-1, null);
            return;
        }
        // A reply with errNo 0 but a null or empty payMethods list still fails, shown with code 0
        // and the server's errMsg.
        if (bean.errNo != 0 || bean.payMethods == null || bean.payMethods.size() == 0) {
            presenter.view.showFailState(bean.errNo, bean.errMsg);
            return;
        }
        presenter.view.hideError();
        presenter.view.showVerifyInfo(bean);
    }

}
