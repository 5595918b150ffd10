/*
 * Holds, in one shared instance, the params and listener of the payment that pay started; start
 * sets both, end clears both, and the getters read them while the cashier runs.
 */
package com.fennevex.pay.pay;

import com.fennevex.pay.pay.model.pay.FinPaySDKPayParams;

/** The FinPay payment under way: its params and listener, as the pay call handed them in (null while none is). */
public final class FinPayTask {
    private static final FinPayTask INSTANCE = new FinPayTask();
    private FinPaySDKPayParams payParams;
    private CallBack payListener;

    /** Told how the cashier ended: its main page or password sheet closed, or the pay failed. */
    public interface CallBack {
        void onMainClose();

        void onCancel();

        void onPayFail();
    }

    private FinPayTask() {
    }

    public static FinPayTask getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private, so only this package's code replaces the payment; a second call overwrites
     * the first without telling its listener.
     */
    void start(FinPaySDKPayParams params, CallBack listener) {
        this.payParams = params;
        this.payListener = listener;
    }

    /** The payment is over: its cashier closed. */
    void end() {
        // Both are cleared at once, so getPayListener returns null afterwards and its callers have
        // to allow for that.
        start(null, null);
    }

    public FinPaySDKPayParams getPayParams() {
        return payParams;
    }

    /** The listener of the payment under way; null while none is. */
    public CallBack getPayListener() {
        return payListener;
    }
}
