/*
 * Handles the result of a prepay request and decides whether to start the actual payment. Both
 * success and failure first publish a LoadingEvent, and a failed request becomes a PREPAY failure.
 * On success, checks run in a fixed order: missing data, already paid, closed order, validation,
 * then support. The first check that matches ends the call, so only a PrepayInfo that passes all
 * of them reaches mPayMethod.pay.
 */
package com.kf.universal.pay.biz.presenter.impl;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.utils.JsonUtil;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ChannelEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.LoadingEvent;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

class PrepayCallback implements PayServiceCallback {

    final UniversalPayBasePresenter presenter;

    PrepayCallback(UniversalPayBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        handlePrepay((PrepayInfo) data);
    }

    @Override
    public void onFail(Error error) {
        if (presenter.mPublishSubject != null) {
            presenter.mPublishSubject.onNext(LoadingEvent.INSTANCE);
        }
        // A null error still publishes the loading event and logs, but reports no failure;
        // otherwise a new Error carrying the same code and message is passed on.
        if (error != null) {
            presenter.payFail(IUniversalPayPresenter.Action.PREPAY, new Error(error.code, error.msg));
        }
        LogUtil.fi("mPrepayCallback onFail()");
    }

    public void handlePrepay(PrepayInfo info) {
        if (presenter.mPublishSubject != null) {
            presenter.mPublishSubject.onNext(LoadingEvent.INSTANCE);
        }

        // The call fails with code 5 when either info or the pay method is null.
        if (info == null || presenter.mPayMethod == null) {
            presenter.payFail(
                    IUniversalPayPresenter.Action.PREPAY,
                    new Error(5, presenter.getApplicationContext().getString(R.string.univeral_pay_fail)));
            return;
        }

        // Logging happens only after the null checks, so JsonUtil never receives null here.
        LogUtil.fi("PrepayCallback " + JsonUtil.jsonFromObject(info));

        // The already-paid path always returns; the channel event is sent only when a subject exists.
        if (presenter.hasPayed(info)) {
            //已支付
            if (presenter.mPublishSubject != null) {
                // A non-positive payChannel falls back to the pay method's own channel; for
                // example, payChannel 0 with a method channel of 3 sends ChannelEvent(3).
                int channel = info.payChannel;
                if (channel <= 0) {
                    channel = presenter.mPayMethod.getChannel();
                }
                presenter.mPublishSubject.onNext(new ChannelEvent(channel));
                LogUtil.fi("PrepayCallback ThirdPayComplete " + channel);
            }
            return;
        }

        // This check runs after hasPayed, so a reply that counts as both paid and closed is
        // treated as paid; a closed order reports code 6.
        if (presenter.hasClosed(info)) {
            //订单已关闭
            presenter.payFail(
                    IUniversalPayPresenter.Action.PREPAY,
                    new Error(6, presenter.getApplicationContext().getResources().getString(R.string.universal_fail_closed)));
            return;
        }

        // Validation runs before the support check, so an invalid reply reports code 5 with an
        // empty message even if it would also be unsupported.
        if (!presenter.mPayMethod.validate(info)) {
            presenter.payFail(IUniversalPayPresenter.Action.PREPAY, new Error(5, ""));
            return;
        }

        // An unsupported reply reports code 2 with the universal_pay_not_support text, and the pay
        // method is not invoked.
        if (!presenter.mPayMethod.isSupported(info)) {
            presenter.payFail(
                    IUniversalPayPresenter.Action.PREPAY,
                    new Error(2, presenter.getApplicationContext().getString(R.string.universal_pay_not_support)));
            return;
        }
        presenter.mPayMethod.pay(info);
    }
}
