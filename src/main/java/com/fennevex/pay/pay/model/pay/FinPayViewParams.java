/*
 * The whole object is Serializable and is sent by FinPayNetManager when pricing; order_id is the
 * value PayConfigManager compares to decide whether a selection still applies.
 */
package com.fennevex.pay.pay.model.pay;

import java.io.Serializable;
import java.util.Map;

/**
 * The order and payer data the finance row needs to price and start a FinPay payment. Amounts are
 * in fen; names follow the cashier's request keys.
 */
public class FinPayViewParams implements Serializable {

    /**
     * Example: 1250 stands for 12.50 in the main unit.
     */
    public long pay_amount;
    public long discount_amount;
    public String merchant_id;
    public String limit_pay;
    public String coupon_extra_data;
    public String timestamp;
    public String noncestr;
    public String product_line;
    public String currency;
    public String trade_source;
    public String device_no;
    public String token;
    public int city_id;
    public String order_id;
    public int display_id;
    public Map<String, String> extInfo;
}
