/*
 * Sends the result of the order query that OrderPollPresenter.fetchOrder starts to the presenter's
 * view, passing the response through unchanged and tagged TYPE_ORDER. Every handler does nothing
 * once the view is detached.
 */
package com.garmetro.finance.hebe.presenter;

import com.garmetro.finance.hebe.net.HebeCallback;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

class OrderCallback implements HebeCallback<HebeUnifyResponse<HebeOrderInfo>> {

    final OrderPollPresenter presenter;

    OrderCallback(OrderPollPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HebeUnifyResponse<HebeOrderInfo> response) {
        // Guards against a result arriving after the fragment has gone, since viewRef is weak and
        // could return null.
        if (presenter.isViewDetached()) {
            return;
        }
        presenter.viewRef.get().onPaySuccess(response, OrderPollPresenter.TYPE_ORDER);
    }

    @Override
    public void onFailure(HebeUnifyResponse<HebeOrderInfo> response) {
        if (presenter.isViewDetached()) {
            return;
        }
        presenter.viewRef.get().onPayFail(response, OrderPollPresenter.TYPE_ORDER);
    }

    @Override
    public void onError() {
        if (presenter.isViewDetached()) {
            return;
        }
        presenter.viewRef.get().onPayError(OrderPollPresenter.TYPE_ORDER);
    }
}
