/*
 * Sends the outcome of the sign request made by OrderPollPresenter.sign to the view, tagged
 * TYPE_SIGN, with the response passed on unchanged. Each handler is skipped once the view is
 * detached.
 */
package com.garmetro.finance.hebe.presenter;

import com.garmetro.finance.hebe.net.HebeCallback;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

/**
 * Uses the raw response type, so sign results have no fixed data payload type.
 */
class SignResultCallback implements HebeCallback<HebeUnifyResponse> {

    final OrderPollPresenter presenter;

    SignResultCallback(OrderPollPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HebeUnifyResponse baseResponse) {
        if (presenter.isViewDetached()) {
            return;
        }
        presenter.viewRef.get().onPaySuccess(baseResponse, OrderPollPresenter.TYPE_SIGN);
    }

    @Override
    public void onFailure(HebeUnifyResponse baseResponse) {
        if (presenter.isViewDetached()) {
            return;
        }
        presenter.viewRef.get().onPayFail(baseResponse, OrderPollPresenter.TYPE_SIGN);
    }

    @Override
    public void onError() {
        if (presenter.isViewDetached()) {
            return;
        }
        presenter.viewRef.get().onPayError(OrderPollPresenter.TYPE_SIGN);
    }
}
