/*
 * Handles the result of a pay-info request for UniversalPayBasePresenter. A success first
 * publishes a LoadingEvent on the presenter's subject, then passes the PayInfo to checkPayInfo and
 * shows any toast_message as a long toast. A failure logs the error, clears the cached pay info
 * and reports a GET_PAY_INFO failure through payFail.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.text.TextUtils;
import android.widget.Toast;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.LoadingEvent;
import com.kf.universal.pay.sdk.method.model.PayInfo;

class PayInfoCallback2 implements PayServiceCallback {

    final UniversalPayBasePresenter presenter;

    PayInfoCallback2(UniversalPayBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        handlePayInfo((PayInfo) data);
    }

    @Override
    public void onFail(Error error) {
        // The error is dereferenced for logging, so this path expects a non-null Error.
        LogUtil.fi(UniversalPayBasePresenter.TAG, "getPayInfo onFail：" + error.code + "," + error.msg);
        // The cache is cleared before payFail runs, so mPayInfoCache is already null while payFail
        // executes.
        presenter.mPayInfoCache = null;
        presenter.payFail(IUniversalPayPresenter.Action.GET_PAY_INFO, error);
    }

    public void handlePayInfo(PayInfo info) {
        LogUtil.fi(UniversalPayBasePresenter.TAG, "getPayInfo onSuccess");

        if (presenter.mPublishSubject != null) {
            // The loading event is published before the null check, so it goes out even when the
            // reply is empty.
            presenter.mPublishSubject.onNext(LoadingEvent.INSTANCE);
        }

        // A reply without pay info fails as an unknown status does.
        if (info == null) {
            // Routing through onFail means an empty reply also clears the cache and reports
            // GET_PAY_INFO with code 0 and an empty message.
            onFail(new Error(0, ""));
            return;
        }
        PayStatusModel statusModel = new PayStatusModel();
        statusModel.payStatus = info.payStatus;
        statusModel.payStatusDetail = info.payStatusDetail;
        statusModel.statusMsg = info.statusMsg;
        presenter.checkPayInfo(info);
        if (info != null) {
            // The toast appears only after checkPayInfo has run, and only when the message is
            // non-empty.
            if (!TextUtils.isEmpty(info.toast_message)) {
                Toast.makeText(presenter.getApplicationContext(), info.toast_message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
