package com.fennevex.pay.pay.model.pay;

import com.fennevex.pay.pay.FinPayUtmInfo;

import java.io.Serializable;

/** A FinPay payment's params. */
public class FinPaySDKPayParams implements Serializable {
    private FinPayUtmInfo utmInfo;

    public FinPayUtmInfo getUtmInfo() {
        return utmInfo;
    }
}
