/*
 * Turns a tap on a coupon row into a selection on the view's listener, marking the chosen discount
 * before passing it on.
 */
package com.fennevex.pay.pay.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fennevex.pay.pay.model.FinPayDiscount;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final FinPayCouponView view;

    CouponItemClickListener(FinPayCouponView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Positions at or past the end of discountList are ignored.
        if (pos >= view.discountList.size()) {
            return;
        }

        FinPayDiscount item = view.discountList.get(pos);
        // Unavailable discounts, and taps with no listener set, stop here and leave the item
        // unchanged.
        if (view.selectListener == null || !item.isAvailable()) {
            return;
        } else {
            //不使用优惠券
            item.notUseCoupon = TextUtils.isEmpty(item.unique_id);
            item.selected = "1";

            view.selectListener.selectCoupon(item);
        }
    }
}
