/*
 * Starts a payment on the pay method for the requested channel. pay copies the channel, pay string
 * and wxParams out of the JSON params into a PrepayInfo, then gets a method from PayMethodFactory.
 * It fails at once when that method serves another channel or refuses the info. Otherwise
 * MethodResult wraps the caller's callback and is set on the method before pay is called, so the
 * method's outcome reaches the caller only as success or failure.
 */
package com.didi.sdk.foundation.pay;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.business.api.PayServiceProvider;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethodFactory;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The app's pay service: a payment goes to the pay method of its channel (PayMethodFactory) with
 * the pay data of its prepay; a channel the factory has no method for, or data the method refuses,
 * fails at once.
 */
public class PayServiceProviderImpl implements PayServiceProvider {

    @Override
    public void pay(Activity activity, JSONObject params, PayCallback callback) {
        PrepayInfo info = new PrepayInfo();
        // optInt gives 0 when channel is missing, so such a request asks the factory for channel
        // 0.
        info.payChannel = params.optInt("channel");
        // The null fallback leaves payString null, not empty, when the key is absent.
        info.payString = params.optString("payString", null);
        JSONObject wx = params.optJSONObject("wxParams");
        // wxParams stays unset unless the params carry a wxParams object; its entries are copied
        // key by key with their raw JSON values.
        if (wx != null) {
            info.wxParams = new HashMap<>();
            for (Iterator<String> keys = wx.keys(); keys.hasNext(); ) {
                String key = keys.next();
                info.wxParams.put(key, wx.opt(key));
            }
        }
        PayMethod method = PayMethodFactory.getMethod(activity, info.payChannel);
        // The channel check catches a method that serves a different channel than the one asked
        // for. Either a mismatch or a failed validation reports failure before anything is paid.
        if (method.getChannel() != info.payChannel || !method.validate(info)) {
            callback.onPayFail();
            return;
        }
        // The wrapper is attached before pay is called, so the method already has a receiver for
        // any result it reports.
        method.setCallback(new MethodResult(callback));
        method.pay(info);
    }

    /** The pay method's end as the pay callback hears it: paid, or failed (a cancel fails too). */
    private static final class MethodResult implements PayMethod.Callback {
        private final PayCallback callback;

        MethodResult(PayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPayMethodSuccess() {
            callback.onPaySuccess();
        }

        @Override
        public void onPayMethodFail(int code, String msg) {
            // The code and message are dropped; the caller hears only a bare failure.
            callback.onPayFail();
        }

        @Override
        public void onPayCancel() {
            callback.onPayFail();
        }

        /** A pay app's cancel comes only this way; its success and failure come as the method's own. */
        @Override
        public void onThirdPayResult(ThirdPayResult thirdPayResult) {
            if (thirdPayResult == ThirdPayResult.PAY_CANCEL) {
                callback.onPayFail();
            }
        }

        /**
         * Progress notices (pay info fetched, prepay ready, return from the pay app) carry no end
         * result, so they are ignored.
         */
        @Override
        public void onGetPayInfo() {
        }

        @Override
        public void onPrepayReady(String deepLink) {
        }

        @Override
        public void onThirdPayReturn(Intent data, int type) {
        }
    }
}
