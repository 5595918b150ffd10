/*
 * Click handler that finishes the Activity hosting the coupon view; the view's context must be an
 * Activity.
 */
package com.fennevex.pay.pay.view;

import android.app.Activity;
import android.view.View;

class CouponCloseListener implements View.OnClickListener {

    final FinPayCouponView view;

    CouponCloseListener(FinPayCouponView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) view.getContext();
        activity.finish();
    }
}
