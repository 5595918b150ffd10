/*
 * A page of the coupon list, read by Gson from the coupon_info key of the pricing answer.
 */
package com.fennevex.pay.pay.model;

import java.io.Serializable;
import java.util.List;

/** A page of the coupon list; is_last_page "1" when no page follows. */
public class FinPayCouponInfo implements Serializable {
    public List<FinPayDiscount> discount_list;
    public String is_last_page;
}
