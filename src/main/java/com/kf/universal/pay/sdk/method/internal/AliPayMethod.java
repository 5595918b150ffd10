/*
 * Carries out an Alipay payment for channel 128 through AliPayChannel. dopay sets this method as
 * the channel's callback and starts the payment with the prepay order string. onResult unhooks it
 * and maps the result code to the presenter calls. Support means only that the app is installed.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.kf.universal.pay.sdk.channel.ninetysixpzxnz.AliPayCallback;
import com.kf.universal.pay.sdk.channel.ninetysixpzxnz.AliPayChannel;
import com.kf.universal.pay.sdk.channel.ninetysixpzxnz.AliPayResult;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

/**
 * Pays channel 128 with the Alipay app, by the order string the prepay answer carries.
 */
class AliPayMethod extends PayMethod implements AliPayCallback {

    private final Activity activity;
    private final AliPayChannel channel;

    AliPayMethod(Activity activity) {
        super(activity);
        this.activity = activity;
        this.channel = new AliPayChannel(activity);
    }

    @Override
    public int getRequestCodeForSign() {
        return 0;
    }

    @Override
    public <T> boolean checkPaySupport(T payParam) {
        return channel.isAppInstalled();
    }

    @Override
    public <T> boolean checkDataValid(T payParam) {
        // Anything other than a PrepayInfo, including null, is invalid, and so is an empty order
        // string.
        return payParam instanceof PrepayInfo && !TextUtils.isEmpty(((PrepayInfo) payParam).payString);
    }

    @Override
    public void dopay(PrepayInfo info) {
        channel.setCallback(this);
        channel.pay(activity, info.payString);
    }

    @Override
    public int getChannelID() {
        return 128;
    }

    @Override
    public void onResult(AliPayResult result) {
        // Unhooked before reporting, so the channel no longer holds this method once its result is
        // in.
        channel.removeCallback();
        // Success reports twice, first as a method success and then as a third-party result. A
        // cancel reports only the result, and every other code counts as a failure with code 5.
        if (result.resultCode == AliPayResult.CODE_SUCCESS) {
            if (mCallBack != null) {
                mCallBack.onSuccess();
            }
            notifyResult(ThirdPayResult.PAY_SUCCESS);
        } else if (result.resultCode == AliPayResult.CODE_CANCEL) {
            notifyResult(ThirdPayResult.PAY_CANCEL);
        } else {
            if (mCallBack != null) {
                mCallBack.onFail();
            }
            notifyResult(ThirdPayResult.PAY_FAIL);
        }
    }
}
