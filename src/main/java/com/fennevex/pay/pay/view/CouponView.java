/*
 * View contract for the coupon page: it renders coupon info and reports selections to a listener.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.callback.CouponSelectListener;
import com.fennevex.pay.pay.model.FinPayCouponInfo;

public interface CouponView extends ViewProvider {

    void showCouponInfo(FinPayCouponInfo couponInfo);

    void setSelectListener(CouponSelectListener listener);
}
