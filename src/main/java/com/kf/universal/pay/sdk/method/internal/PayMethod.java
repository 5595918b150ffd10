/*
 * Base of all pay methods. Callers set a Callback and, where needed, PayMethodParams, then call
 * validate, isSupported and pay. These forward to each channel's abstract checkDataValid,
 * checkPaySupport and dopay. A subclass reports the end of a payment through mCallBack for success
 * or failure and through notifyResult for the third-party result, and both lead to the same
 * Callback.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;
import android.content.Intent;

import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

/**
 * One way to pay (balance, a pay app, month pay): it checks the prepay answer and carries out the
 * payment, reporting to the presenter through its Callback.
 */
public abstract class PayMethod {

    /** What a pay method reports to the presenter. */
    public interface Callback {
        void onPayMethodSuccess();

        void onPayMethodFail(int code, String msg);

        void onGetPayInfo();

        void onPrepayReady(String deepLink);

        void onThirdPayReturn(Intent data, int type);

        void onThirdPayResult(ThirdPayResult thirdPayResult);

        void onPayCancel();
    }

    /** What some methods need besides the prepay answer. */
    public static class PayMethodParams {
        public String outToken;
        public Context context;
        public String appId;
    }

    /** The method's own end of a payment, turned into the presenter's callback. */
    public static class MethodCallback {
        /**
         * Every method of this wrapper calls straight through, so it needs a non-null Callback,
         * and setCallback only builds it for one.
         */
        private final Callback callback;

        MethodCallback(Callback callback) {
            this.callback = callback;
        }

        public void onSuccess() {
            callback.onPayMethodSuccess();
        }

        public void onFail() {
            // code 5: the payment failed; the presenter shows its own text
            callback.onPayMethodFail(5, "");
        }
    }

    protected final Context mContext;
    protected MethodCallback mCallBack;
    protected PayMethodParams payMethodParams;
    private Callback callback;

    public PayMethod(Context context) {
        this.mContext = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        // Both fields are set together. Passing null clears both, after which a method's results
        // reach no one.
        this.mCallBack = callback == null ? null : new MethodCallback(callback);
    }

    public void setParams(PayMethodParams params) {
        this.payMethodParams = params;
    }

    public boolean validate(PrepayInfo info) {
        // Passes the argument on unchanged, leaving each method to decide what counts as valid.
        return checkDataValid(info);
    }

    public boolean isSupported(PrepayInfo info) {
        return checkPaySupport(info);
    }

    public void pay(PrepayInfo info) {
        dopay(info);
    }

    public int getChannel() {
        return getChannelID();
    }

    protected void notifyResult(ThirdPayResult result) {
        // With no callback set, the result is dropped without notice.
        if (callback != null) {
            callback.onThirdPayResult(result);
        }
    }

    public abstract int getRequestCodeForSign();

    public abstract <T> boolean checkPaySupport(T payParam);

    public abstract <T> boolean checkDataValid(T payParam);

    public abstract void dopay(PrepayInfo info);

    public abstract int getChannelID();
}
