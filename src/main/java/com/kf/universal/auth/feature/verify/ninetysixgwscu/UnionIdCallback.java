/*
 * Handles the reply to exchanging a WeChat code for an openid. On success it submits that openid
 * as the auth code for channel 127 with identify type 1, which shows a new loading state through
 * submitAuthCode.
 */
package com.kf.universal.auth.feature.verify.ninetysixgwscu;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.pay.onecar.R;

import java.io.IOException;

class UnionIdCallback implements RpcService.Callback {

    final VerifyPresenterImpl presenter;

    UnionIdCallback(VerifyPresenterImpl presenter) {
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
        handleUnionId((UnionIdBean) response);
    }

    public void handleUnionId(UnionIdBean bean) {
        presenter.view.showContent();
        // A null data object is checked before errNo. An error reply without data therefore shows
        // the network-failure message rather than the verify-failed one.
        if (bean == null || bean.data == null) {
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
        String unionId = bean.data.openid;
        presenter.submitAuthCode(127, 1, unionId);
    }
}
