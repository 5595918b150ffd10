/*
 * PayController builds it with Gson from the pricing answer, so the field names must match the
 * answer's keys, with bindCardInfo in its camel case.
 */
package com.fennevex.pay.pay.model;

import java.io.Serializable;
import java.util.List;

/** The cashier's pay info: the cards and coupons to pay with and the links of its pages. */
public class FinPayGetPayInfo implements Serializable {
    public List<FinPayCardItem> card_list;
    public FinPayCouponInfo coupon_info;
    public ExtraInfo extra_info;

    /**
     * The pay type's links and detail; any part may be null when the answer lacks it.
     */
    public static class ExtraInfo implements Serializable {
        public String forget_pwd_url;
        public String pay_type_detail;
        public BindCardInfo bindCardInfo;
    }

    public static class BindCardInfo implements Serializable {
        public String bind_card_url;
        public String card_sign_url;
    }
}
