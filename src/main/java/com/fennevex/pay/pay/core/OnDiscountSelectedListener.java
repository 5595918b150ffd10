/*
 * PayController forwards the coupon chosen in the list to it.
 */
package com.fennevex.pay.pay.core;

import com.fennevex.pay.pay.model.FinPayDiscount;

/** Told of the discount the user chose for the FinPay row. */
public interface OnDiscountSelectedListener {
    void onDiscountSelected(FinPayDiscount discount);
}
