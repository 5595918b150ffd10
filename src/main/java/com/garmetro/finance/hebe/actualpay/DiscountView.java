/*
 * View side of the discount flow. Beyond DiscountSource, it shows the full list, shows or selects
 * one discount, reloads, clears the choice, and returns the current list.
 */
package com.garmetro.finance.hebe.actualpay;

import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import java.util.List;

public interface DiscountView extends DiscountSource {
    void showDiscountList(List<HebeOrderInfo.Discount> discounts);
    void showDiscount(HebeOrderInfo.Discount discount);
    void selectDiscount(HebeOrderInfo.Discount discount);
    void reload();
    void clearDiscount();
    List<HebeOrderInfo.Discount> getDiscountList();
}
