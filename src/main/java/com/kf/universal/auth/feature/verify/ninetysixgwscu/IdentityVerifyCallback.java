/*
 * Handles the RPC reply to an identity query for one channel, updating the presenter's view and
 * notifying the presenter's verification callback. Every path first calls showContent to leave the
 * loading state. It then either closes the page on success or shows an error panel.
 */
package com.kf.universal.auth.feature.verify.ninetysixgwscu;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.pay.onecar.R;

import java.io.IOException;

class IdentityVerifyCallback implements RpcService.Callback {

    final VerifyPresenterImpl presenter;
    final int channelId;

    IdentityVerifyCallback(VerifyPresenterImpl presenter, int channelId) {
        this.presenter = presenter;
        this.channelId = channelId;
    }

    @Override
    public void onSuccess(Object o) {
        handleIdentity((IdentityBean) o);
    }

    /**
     * A null bean shows the network error and sends no callback. errNo 0 with idnetityExist 1
     * reports success with an empty string and closes the page. errNo 0 with any other flag shows
     * error 0 and reports failure -3. A nonzero errNo shows that errNo and sends no callback.
     */
    public void handleIdentity(IdentityBean bean) {
        presenter.view.showContent();
        if (bean == null) {
            String message = presenter.view.getContext().getString(R.string.auth_net_work_fail);
            presenter.view.showError(-1, message);
            return;
        }
        // 服务端返回errno为0时，才以idnetityExist为准
        if (bean.errNo == 0) {
            if (bean.idnetityExist == 1) {
                if (presenter.verifyCallback != null) {
                    presenter.verifyCallback.onVerifySuccess(channelId, "");
                }
                presenter.view.closePage();
            } else {
                presenter.view.showError(0, presenter.view.getContext().getString(R.string.auth_verify_failed));
                if (presenter.verifyCallback != null) {
                    presenter.verifyCallback.onVerifyFailed(channelId, -3);
                }
            }
        } else {
            presenter.view.showError(bean.errNo, presenter.view.getContext().getString(R.string.auth_verify_failed));
        }
    }

    @Override
    public void onFailure(IOException e) {
        // A transport failure shows the network error and reports failure code -4 for this
        // channel.
        presenter.view.showContent();
        String message = presenter.view.getContext().getString(R.string.auth_net_work_fail);
        presenter.view.showError(-1, message);
        if (presenter.verifyCallback != null) {
            presenter.verifyCallback.onVerifyFailed(channelId, -4);
        }
    }
}
