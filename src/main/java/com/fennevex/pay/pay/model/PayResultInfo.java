package com.fennevex.pay.pay.model;

/** The outcome of a FinPay payment: the amounts paid and the channel that took it. */
public class PayResultInfo extends FinPayPrepayInfo {
}
