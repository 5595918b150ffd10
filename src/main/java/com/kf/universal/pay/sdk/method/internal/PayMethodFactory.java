/*
 * Maps a channel id to a new PayMethod instance bound to the given activity.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.app.Activity;

import com.kf.universal.pay.sdk.method.balance.BalanceMethod;
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod;

/**
 * Picks the pay method of a channel: 127 WeChat, 128 Alipay, 182 FinPay, 308 month pay (Hebe); the platform's own channels (balance
 * and the rest) pay on the server at prepay, so their result is the one the presenter polls.
 */
public final class PayMethodFactory {

    private PayMethodFactory() {
    }

    public static PayMethod getMethod(Activity activity, int channelId) {
        switch (channelId) {
            case 127:
                return new WXPayMethod(activity);
            case 128:
                return new AliPayMethod(activity);
            case 182:
                return new FinPayMethod(activity);
            case 308:
                return new MonthPayMethod(activity);
            // Every other id, such as 999, gets a BalanceMethod rather than an error, so an
            // unknown channel is never rejected here.
            default:
                return new BalanceMethod(activity);
        }
    }
}
