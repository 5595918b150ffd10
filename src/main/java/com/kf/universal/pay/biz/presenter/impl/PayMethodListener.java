/*
 * Forwards PayMethod callbacks to UniversalPayBasePresenter. A successful method publishes a
 * ChannelEvent with the method's channel, and a failure becomes a PAY failure. A prepay request is
 * sent through the presenter's HTTP manager with its pay params, and a third-party return is
 * republished as a ThirdPayReturnEvent. Third-party results and cancels are ignored here.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.content.Intent;

import com.kf.universal.base.http.model.Error;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ChannelEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ThirdPayReturnEvent;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

class PayMethodListener implements PayMethod.Callback {

    final UniversalPayBasePresenter presenter;

    PayMethodListener(UniversalPayBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPayMethodSuccess() {
        if (presenter.mPublishSubject != null) {
            // mPayMethod is read without a null check, so it must be set whenever the subject
            // exists.
            presenter.mPublishSubject.onNext(new ChannelEvent(presenter.mPayMethod.getChannel()));
        }
    }

    @Override
    public void onPayMethodFail(int code, String msg) {
        presenter.payFail(IUniversalPayPresenter.Action.PAY, new Error(code, msg));
    }

    @Override
    public void onGetPayInfo() {
        // Delegates straight to the presenter, so a pay method can trigger a fresh pay-info
        // request.
        presenter.getPayInfo();
    }

    @Override
    public void onPrepayReady(String deepLink) {
        // The prepay reply is delivered to the presenter's mPrepayCallback, not to this listener.
        presenter.mHttpManager.prepay(deepLink, presenter.mPayParamObject, presenter.mPrepayCallback);
    }

    @Override
    public void onThirdPayReturn(Intent data, int type) {
        if (presenter.mPublishSubject != null) {
            presenter.mPublishSubject.onNext(new ThirdPayReturnEvent(data, type));
        }
    }

    @Override
    public void onThirdPayResult(ThirdPayResult thirdPayResult) {
    }

    @Override
    public void onPayCancel() {
    }
}
