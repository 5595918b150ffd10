/*
 * Exposes an order discount together with a one-byte status code.
 */
package com.garmetro.finance.hebe.actualpay;

import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

public interface DiscountSource {
    HebeOrderInfo.Discount getDiscount();

    byte getStatus();
}
