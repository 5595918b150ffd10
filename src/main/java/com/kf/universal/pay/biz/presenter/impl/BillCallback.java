/*
 * Receives the result of a bill request for UniversalBillPresenter. A success casts the payload to
 * BillInfo, binds it to the bill view, passes it to the interceptor and sends a tracking event. A
 * failure asks the view to show its refresh state and tells the interceptor. The view and
 * interceptor are read from the presenter at call time and skipped when null.
 */
package com.kf.universal.pay.biz.presenter.impl;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.pay.sdk.method.model.BillInfo;
import com.kf.universal.pay.sdk.method.model.DeductionInfo;

import java.util.HashMap;
import java.util.Map;

class BillCallback implements PayServiceCallback {

    final UniversalBillPresenter presenter;

    BillCallback(UniversalBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast throws ClassCastException if the payload is not a BillInfo; a null payload
        // passes through to handleBill.
        handleBill((BillInfo) data);
    }

    @Override
    public void onFail(Error error) {
        if (presenter.mBillView != null) {
            presenter.mBillView.showRefresh();
        }
        if (presenter.mInterceptor != null) {
            presenter.mInterceptor.onBillFail();
        }
    }

    public void handleBill(BillInfo billInfo) {
        // With no bill view, nothing else runs: the interceptor is not told and no tracking event
        // is sent.
        if (presenter.mBillView != null) {
            presenter.mBillView.bindBill(billInfo);
            if (presenter.mInterceptor != null) {
                presenter.mInterceptor.onBill(billInfo);
            }

            Map<String, Object> map = new HashMap<>();
            // When the params are null, the event carries no order_id or business_id.
            if (presenter.mParams != null) {
                map.put("order_id", presenter.mParams.oid);
                map.put("business_id", presenter.mParams.bid);
            }
            // detail_id stays 0 unless some deduction has channel 2008, so it is always either 0
            // or 2008. For example, channels [1, 2008] give 2008 and channels [1, 3] give 0.
            int detailId = 0;
            if (billInfo != null && billInfo.deductionList != null) {
                for (DeductionInfo item : billInfo.deductionList) {
                    if (item.channelId == 2008) {
                        detailId = item.channelId;
                    }
                }
            }
            map.put("detail_id", detailId);
            TrackHelper.track("kf_pay_payIt_success_sw", map);
        }
    }
}
