/*
 * Carries out a channel 182 payment through FinPayPageSDK's cashier. dopay subscribes to the
 * completion event on PayEventCenter and opens the cashier with the out token from
 * PayMethodParams. Completion, cancel, close and failure each end the subscription and report to
 * the presenter. The token comes from setParams rather than from the prepay answer, so setParams
 * must run before validate.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.FinPayTask;
import com.fennevex.pay.pay.FinPayUtmInfo;
import com.fennevex.pay.pay.event.PayEventCenter;
import com.fennevex.pay.pay.model.pay.FinPaySDKPayParams;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

/**
 * Pays channel 182 in FinPay's cashier, with the out token, for the order of the FinPay row: the
 * cashier's completion is the success, a refused or failed payment the failure, a close a cancel.
 */
class FinPayMethod extends PayMethod implements FinPayTask.CallBack, PayEventCenter.Listener {

    private static final String COMPLETION = "didipay_event_pay_completion";
    private final Activity activity;

    FinPayMethod(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getRequestCodeForSign() {
        return 0;
    }

    @Override
    public <T> boolean checkPaySupport(T payParam) {
        // Support is always reported, and only the token decides whether a payment can start.
        return true;
    }

    @Override
    public <T> boolean checkDataValid(T payParam) {
        // The argument is ignored. A missing params object or an empty token makes the data
        // invalid.
        return payMethodParams != null && !TextUtils.isEmpty(payMethodParams.outToken);
    }

    @Override
    public void dopay(PrepayInfo info) {
        // Registered before the cashier opens so that a completion event raised during the payment
        // is not missed.
        PayEventCenter.getInstance().register(COMPLETION, this);
        FinPayUtmInfo utm = new FinPayUtmInfo("pigApp", "pigPay", "checkstand", "6019602029272969");
        // With no params the token is passed as null.
        FinPayPageSDK.pay(activity, new FinPaySDKPayParams(payMethodParams == null ? null : payMethodParams.outToken, utm), this);
    }

    @Override
    public int getChannelID() {
        return 182;
    }

    @Override
    public void onEvent(String event, Object value) {
        // The event name and value are not inspected, since this listener is registered only for
        // the completion event.
        PayEventCenter.getInstance().unregister(COMPLETION, this);
        if (mCallBack != null) {
            mCallBack.onSuccess();
        }
        notifyResult(ThirdPayResult.PAY_SUCCESS);
    }

    @Override
    public void onMainClose() {
        // Closing the cashier is treated the same as a cancel.
        onCancel();
    }

    @Override
    public void onCancel() {
        PayEventCenter.getInstance().unregister(COMPLETION, this);
        notifyResult(ThirdPayResult.PAY_CANCEL);
    }

    @Override
    public void onPayFail() {
        PayEventCenter.getInstance().unregister(COMPLETION, this);
        if (mCallBack != null) {
            mCallBack.onFail();
        }
        notifyResult(ThirdPayResult.PAY_FAIL);
    }
}
