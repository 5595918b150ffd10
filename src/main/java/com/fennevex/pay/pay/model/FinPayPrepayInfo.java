/*
 * Plain data with no checks; PayResultInfo extends it and adds nothing.
 */
package com.fennevex.pay.pay.model;

/**
 * What the finance row shows once its prepay is worked out: the amount to pay and the discount,
 * as display texts, and the channel that will take the payment.
 */
public class FinPayPrepayInfo {

    public String payAmount;

    public String discountAmount;

    public int channelId;
}
