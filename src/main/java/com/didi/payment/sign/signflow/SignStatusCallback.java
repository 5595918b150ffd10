/*
 * Handles the sign-status reply requested by SignPresenter.fetchSignStatus. A null reply or a
 * network failure shows an empty error. errNo 101 shows a confirm dialog whose confirm closes the
 * activity, 0 passes the status to the view, and any other errNo shows the server's message.
 */
package com.didi.payment.sign.signflow;

import com.didi.payment.sign.server.bean.SignStatus;
import com.didi.payment.sign.utils.SignDialogUtils;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class SignStatusCallback implements RpcService.Callback<SignStatus> {
    final SignPresenter presenter;

    SignStatusCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignStatus status) {
        handleSignStatus(status);
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.showError("");
    }

    public void handleSignStatus(SignStatus status) {
        if (status == null) {
            presenter.view.showError("");
        } else if (status.errNo == 101) {
            SignDialogUtils.showConfirmDialog(presenter.view.getActivity(), status.errMsg, new FinishSignCallback(this));
        } else if (status.errNo == 0) {
            presenter.view.onSignStatus(status);
        } else {
            presenter.view.showError(status.errMsg);
        }
    }
}
