/*
 * PayController calls it after each pricing, with Success and display info parsed from the answer,
 * or with Fail and null.
 */
package com.fennevex.pay.pay.core;

import com.fennevex.pay.pay.model.FinPayViewDisplayInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;

/** Told of each pay-state update of the FinPay row: its code and, on success, what to show. */
public interface PayStateCallback {
    void onStateUpdated(FinPaySDKCode sdkCode, FinPayViewDisplayInfo updateStateModel);
}
