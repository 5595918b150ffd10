/*
 * Handles the reply to an identity check of a submitted auth code, keeping the channel id and auth
 * code so they can be reported back. Every path first swaps the loading state for content. A
 * network failure reports error -4, an existing identity reports success and closes the page, and
 * an absent identity reports -3. A null body or a nonzero errNo only shows a fail state, so the
 * host callback hears nothing in those cases.
 */
package com.kf.universal.auth.feature.verify.ninetysixgwscu;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.pay.onecar.R;

import java.io.IOException;

class AuthCodeVerifyCallback implements RpcService.Callback {

    final VerifyPresenterImpl presenter;
    final int channelId;
    final String authCode;

    AuthCodeVerifyCallback(VerifyPresenterImpl presenter, int channelId, String authCode) {
        this.presenter = presenter;
        this.channelId = channelId;
        this.authCode = authCode;
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.showContent();
        presenter.view.showFailState(
                -1,
                presenter.view.getContext().getString(R.string.auth_net_work_fail)
        );
        if (presenter.verifyCallback != null) {
            presenter.verifyCallback.onVerifyFailed(channelId, -4);
        }
    }

    @Override
    public void onSuccess(Object response) {
        handleIdentity((IdentityBean) response);
    }

    public void handleIdentity(IdentityBean bean) {
        presenter.view.showContent();
        if (bean == null) {
            presenter.view.showFailState(
                    -1,
                    presenter.view.getContext().getString(R.string.auth_net_work_fail)
            );
            return;
        }
        if (bean.errNo != 0) {
            presenter.view.showFailState(
                    bean.errNo,
                    presenter.view.getContext().getString(R.string.auth_verify_failed)
            );
            return;
        }
        // Only the value 1 counts as verified; any other value, such as 0, takes the not-found
        // branch.
        if (bean.idnetityExist == 1) {
            if (presenter.verifyCallback != null) {
                presenter.verifyCallback.onVerifySuccess(channelId, authCode);
            }
            // The page is closed only after the success callback has written its result.
            presenter.view.closePage();
        } else {
            presenter.view.showFailState(
                    0,
                    presenter.view.getContext().getString(R.string.auth_verify_failed)
            );
            if (presenter.verifyCallback != null) {
                presenter.verifyCallback.onVerifyFailed(channelId, -3);
            }
        }
    }

}
