package com.fennevex.pay.pay;

import com.fennevex.pay.pay.model.pay.FinPaySDKPayParams;

/** The FinPay payment under way: its params (null while none is). */
public final class FinPayTask {
    private static final FinPayTask INSTANCE = new FinPayTask();
    private FinPaySDKPayParams payParams;

    private FinPayTask() {
    }

    public static FinPayTask getInstance() {
        return INSTANCE;
    }

    public FinPaySDKPayParams getPayParams() {
        return payParams;
    }
}
