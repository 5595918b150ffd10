/*
 * Turns poll-manager events into presenter actions while a payment's status is polled. Success
 * calls paySuccess, and failure calls payFail with the PAY action and a flag that is true only for
 * error code 3. A null status publishes a LoadingEvent. Statuses 2 and 8 each publish a
 * GET_PAY_STATUS ActionMessageEvent with their own string resource, and any other status publishes
 * nothing. onPolling only logs the count.
 */
package com.kf.universal.pay.biz.presenter.impl;

import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.biz.manager.UniversalPayPollManager;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.ActionMessageEvent;
import com.kf.universal.pay.onecar.manager.impl.PayEvent.LoadingEvent;

class PollStatusListener implements UniversalPayPollManager.PollListener {

    final UniversalPayBasePresenter presenter;

    PollStatusListener(UniversalPayBasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 支付成功回调
     */
    @Override
    public void onPollSuccess() {
        LogUtil.fi("mPollManager onSuccess");
        presenter.paySuccess();
    }

    /**
     * 支付失败回掉
     *
     * @param errorCode 失败码，3 时按订单取消处理
     * @param msg       失败信息
     */
    @Override
    public void onPollFail(int errorCode, String msg) {
        LogUtil.fi("mPollManager onFail-> errorCode: " + errorCode + ", msg: " + msg);
        // The flag is computed here: errorCode 3 passes true and errorCode 5 passes false. The
        // code and message are wrapped unchanged in the Error.
        presenter.payFail(
                IUniversalPayPresenter.Action.PAY,
                new Error(errorCode, msg),
                errorCode == 3
        );
    }

    /**
     * 查询订单状态回掉
     *
     * @param statusModel 订单状态实体
     */
    @Override
    public void onPollStatus(PayStatusModel statusModel) {
        // A null status only publishes a LoadingEvent and returns before any status comparison.
        if (statusModel == null) {
            if (presenter.mPublishSubject != null) {
                presenter.mPublishSubject.onNext(LoadingEvent.INSTANCE);
            }
            return;
        }
        // Zero and negative statuses, and positive statuses other than 2 and 8, fall through
        // without publishing anything.
        if (statusModel != null && statusModel.payStatus > 0) {
            if (statusModel.payStatus == 2) {
                if (presenter.mPublishSubject != null) {
                    // The message text is resolved from the application context's resources at
                    // publish time, using universal_paying for status 2.
                    presenter.mPublishSubject.onNext(
                            new ActionMessageEvent(
                                    IUniversalPayView.Action.GET_PAY_STATUS,
                                    presenter.getApplicationContext().getResources().getString(R.string.universal_paying)
                            )
                    );
                }
            } else if (statusModel.payStatus == 8) {
                if (presenter.mPublishSubject != null) {
                    // Same event shape as status 2, but with the universal_pay_getting_bill text.
                    presenter.mPublishSubject.onNext(
                            new ActionMessageEvent(
                                    IUniversalPayView.Action.GET_PAY_STATUS,
                                    presenter.getApplicationContext().getResources().getString(R.string.universal_pay_getting_bill)
                            )
                    );
                }
            }
        }
    }

    @Override
    public void onPolling(int count) {
        LogUtil.fi("mPollManager onPolling-> count: " + count);
    }
}
