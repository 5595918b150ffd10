/*
 * Implemented by the coupon list's page; reportQueryError passes the server's errno alone, without
 * a message.
 */
package com.fennevex.pay.pay.callback;

import com.fennevex.pay.pay.model.FinPayDiscount;

/** What the coupon list tells its page: a coupon chosen, a query that failed, the list left. */
public interface CouponSelectListener {
    void selectCoupon(FinPayDiscount item);

    void reportQueryError(int errno);

    void cancel();
}
