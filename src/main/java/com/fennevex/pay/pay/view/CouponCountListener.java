/*
 * Counts taps on the coupon view and reports the new running total each time, so the third tap
 * reports 3.
 */
package com.fennevex.pay.pay.view;

import android.view.View;

class CouponCountListener implements View.OnClickListener {
    final FinPayCouponView view;

    CouponCountListener(FinPayCouponView couponView) {
        this.view = couponView;
    }

    @Override
    public void onClick(View v) {
        view.clickCount++;
        view.countListener.onCountChanged(view.clickCount);
    }
}
