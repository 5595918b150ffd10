/*
 * Receives the sign info requested by SignPresenter.fetchSignInfo and hides the loading indicator
 * that call showed. A zero errNo refreshes the sign status for the stored bind type and toasts the
 * info's dialog message. A network failure shows a generic error toast instead.
 */
package com.didi.payment.sign.signflow;

import com.didi.payment.sign.R;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class SignInfoCallback implements RpcService.Callback<SignInfo> {
    final SignPresenter presenter;

    SignInfoCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignInfo info) {
        handleSignInfo(info);
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.hideLoading();
        ToastHelper.showError(presenter.view.getContext(), R.string.wallet_toast_network_failed);
    }

    public void handleSignInfo(SignInfo info) {
        presenter.view.hideLoading();
        // A nonzero errNo only hides the loading indicator and shows no message.
        if (info.errNo == 0) {
            presenter.fetchSignStatus(presenter.bindType);
            ToastHelper.showInfo(presenter.view.getActivity(), info.dialogMsg);
        }
    }
}
