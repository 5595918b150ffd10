/*
 * Receives the reply to a request that switches automatic payment on or off. On success it records
 * the new state on the AutoPayInfo it was built with; otherwise it shows the server's message
 * through the presenter's view.
 */
package com.didi.payment.sign.signflow;

import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.BaseResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class AutoPayCallback implements RpcService.Callback<BaseResponse> {
    final SignPresenter presenter;
    final AutoPayInfo info;
    final boolean open;

    AutoPayCallback(SignPresenter presenter, AutoPayInfo payInfo, boolean open) {
        this.presenter = presenter;
        this.info = payInfo;
        this.open = open;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        handleAutoPayResponse(response);
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.showMessage(null);
    }

    public void handleAutoPayResponse(BaseResponse response) {
        if (response.errNo == 0) {
            // Success sets the local flag to match the request: opening sets closed to false, and
            // closing sets it to true.
            this.info.closed = open ? false : true;
        } else {
            presenter.view.showMessage(response.errMsg);
        }
    }
}
