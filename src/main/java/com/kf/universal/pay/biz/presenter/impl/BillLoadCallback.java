/*
 * Adapts a pay-service callback to the bill view: a successful response is cast to BillInfo and
 * bound to the presenter's bill view, and a failure puts that view into its refresh state.
 */
package com.kf.universal.pay.biz.presenter.impl;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.pay.sdk.method.model.BillInfo;

/**
 * 账单请求回调
 */
class BillLoadCallback implements PayServiceCallback {

    final UniversalMainPayPresenter presenter;

    BillLoadCallback(UniversalMainPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        onBillLoaded((BillInfo) data);
    }

    public void onBillLoaded(BillInfo billInfo) {
        // Both paths do nothing when the presenter has no bill view attached.
        if (null != presenter.mBillView) {
            presenter.mBillView.bindBill(billInfo);
        }
    }


    @Override
    public void onFail(Error error) {
        if (null != presenter.mBillView) {
            presenter.mBillView.showRefresh();
        }
    }
}
