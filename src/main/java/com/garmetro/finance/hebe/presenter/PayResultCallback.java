/*
 * Handles each pay-result query that OrderPollPresenter.pollOrder sends and reports to the view
 * with TYPE_PAY. SUCCESS and FAIL are final results: polling is reset and the view gets
 * onPaySuccess. Any other value schedules the next poll. A request failure or error also resets
 * polling before the view is told, and nothing happens once the view is detached.
 */
package com.garmetro.finance.hebe.presenter;

import com.garmetro.finance.hebe.net.HebeCallback;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

class PayResultCallback implements HebeCallback<HebeUnifyResponse<HebePayResult>> {

    final OrderPollPresenter presenter;

    PayResultCallback(OrderPollPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HebeUnifyResponse<HebePayResult> baseResponse) {
        if (presenter.isViewDetached()) {
            return;
        }
        HebePayResult payResult = baseResponse.data;
        // Comparing the literal first means a null enum value falls through to the polling branch
        // rather than throwing.
        if ("SUCCESS".equals(payResult.getPayResultEnum())) {
            presenter.resetPolling();
            presenter.viewRef.get().onPaySuccess(baseResponse, OrderPollPresenter.TYPE_PAY);
        } else if ("FAIL".equals(payResult.getPayResultEnum())) {
            // FAIL is still a final answer shown as success of the request; reset so a later
            // pollOrder starts again from a zero count.
            presenter.resetPolling();
            presenter.viewRef.get().onPaySuccess(baseResponse, OrderPollPresenter.TYPE_PAY);
        } else {
            // result not final yet, keep polling
            presenter.scheduleNextPoll();
        }
    }

    @Override
    public void onFailure(HebeUnifyResponse<HebePayResult> baseResponse) {
        if (presenter.isViewDetached()) {
            return;
        }
        // Reset here so a retried pollOrder starts a fresh round from count 0.
        presenter.resetPolling();
        presenter.viewRef.get().onPayFail(baseResponse, OrderPollPresenter.TYPE_PAY);
    }

    @Override
    public void onError() {
        if (presenter.isViewDetached()) {
            return;
        }
        presenter.resetPolling();
        presenter.viewRef.get().onPayError(OrderPollPresenter.TYPE_PAY);
    }
}
