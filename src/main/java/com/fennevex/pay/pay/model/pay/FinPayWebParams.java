/*
 * Filled by FinPayPageSDK and passed in the Intent as FinPayWebActivity's EXTRA_MODEL.
 */
package com.fennevex.pay.pay.model.pay;

import java.io.Serializable;

/** A FinPay web page: its address and the ticket (token) it is opened with. */
public class FinPayWebParams implements Serializable {
    public String url;
    public String ticket;
}
