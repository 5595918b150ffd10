/*
 * Immutable and Serializable; pay hands the token to FinPayNetManager and keeps the whole object
 * in FinPayTask.
 */
package com.fennevex.pay.pay.model.pay;

import com.fennevex.pay.pay.FinPayUtmInfo;

import java.io.Serializable;

/** A FinPay payment's params: the payer's token and where the payment came from. */
public class FinPaySDKPayParams implements Serializable {
    private final String token;
    private final FinPayUtmInfo utmInfo;

    /**
     * Neither argument is checked; a null token reaches the net manager as it is.
     */
    public FinPaySDKPayParams(String token, FinPayUtmInfo utmInfo) {
        this.token = token;
        this.utmInfo = utmInfo;
    }

    public String getToken() {
        return token;
    }

    public FinPayUtmInfo getUtmInfo() {
        return utmInfo;
    }
}
