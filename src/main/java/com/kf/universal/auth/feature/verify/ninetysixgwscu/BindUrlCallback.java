/*
 * Handles the reply to a bind-URL request and hands the returned URL to the Alipay channel's sign
 * call. A network failure, a null body and a nonzero errNo each show a fail state. An uninstalled
 * Alipay app shows fail code 2. None of these failure paths reaches the presenter's
 * verifyCallback.
 */
package com.kf.universal.auth.feature.verify.ninetysixgwscu;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.channel.ninetysixpzxnz.AliPayChannel;
import com.kf.universal.pay.sdk.channel.ninetysixpzxnz.AliPayApi;

import java.io.IOException;

class BindUrlCallback implements RpcService.Callback {

    final VerifyPresenterImpl presenter;

    BindUrlCallback(VerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onFailure(IOException e) {
        presenter.view.showContent();
        presenter.view.showFailState(
                -1,
                presenter.view.getContext().getString(R.string.auth_net_work_fail)
        );
    }

    @Override
    public void onSuccess(Object response) {
        handleBindUrl((BindUrlBean) response);
    }

    public void handleBindUrl(BindUrlBean bean) {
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
        // Installation is checked on each reply, using a fresh channel object built from the
        // view's context.
        AliPayApi channel = new AliPayChannel(presenter.view.getContext());
        if (!channel.isAppInstalled()) {
            presenter.view.showFailState(2, presenter.view.getContext().getString(R.string.auth_alipay_not_installed));
            return;
        }
        // No result of sign is read here; the content state set at the top stays shown.
        channel.sign(presenter.view.getContext(), bean.bindUrl);
    }

}
