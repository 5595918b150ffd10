/*
 * Runs the blocking Alipay PayTask.pay call off the main thread, parses the returned string into
 * an AliPayResult, and hands its code and memo back to the channel, which posts them to the
 * callback.
 */
package com.kf.universal.pay.sdk.channel.ninetysixpzxnz;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.base.log.LogUtil;

class PayRunnable implements Runnable {

    final AliPayChannel channel;
    final Activity activity;
    final String payString;

    PayRunnable(AliPayChannel channel, Activity activity, String payString) {
        this.channel = channel;
        this.activity = activity;
        this.payString = payString;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // Blocks until the Alipay flow returns, which is why this runs on its own thread.
        String payResult = alipay.pay(payString, true);
        AliPayResult aliPayResult = new AliPayResult(payResult);
        channel.onResult(aliPayResult.resultCode, aliPayResult.errStr);
        LogUtil.fi("AliPay", "Ali pay payString = " + payString);
    }
}
