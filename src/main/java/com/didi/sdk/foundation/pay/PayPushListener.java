/*
 * Logs the payment pushes this listener receives: the order id and pay status are read from the
 * push's JSON and written to the push log, and nothing else is done with them.
 */
package com.didi.sdk.foundation.pay;

import com.didi.sdk.foundation.push.PushLog;
import com.didi.sdk.foundation.push.didi.listener.HhPayDiPushListener;

import org.json.JSONObject;

/**
 * The pay service's ear on the payment pushes ("hh_pay"): it records which order's payment the
 * server announced. The home message of the same push is shown by the message centre's listener.
 */
public class PayPushListener extends HhPayDiPushListener {

    @Override
    public void onReceive(JSONObject data) {
        if (data != null) {
            // optInt falls back to -1 when pay_status is absent or not a number, so a logged -1
            // means no status came. A missing oid logs as an empty string, and a null push is
            // dropped without logging.
            PushLog.log("Pay", "payment push for order " + data.optString("oid")
                    + ", status " + data.optInt("pay_status", -1));
        }
    }
}
