/*
 * A caller implements all three; onResult pairs a FinPaySDKCode with a PayResultInfo that carries
 * the amounts and the channel.
 */
package com.fennevex.pay.pay.callback;

import com.fennevex.pay.pay.model.PayResultInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;

/** What a FinPay payment tells its caller: it started, it completed (automatically or not), its result. */
public interface FinPayCallback {
    void onStart();

    void onComplete(boolean auto);

    void onResult(FinPaySDKCode code, PayResultInfo result);
}
