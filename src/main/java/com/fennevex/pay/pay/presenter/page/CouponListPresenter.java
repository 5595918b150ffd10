/*
 * Presenter for a page that lists coupons: onEvent stores the first coupon payload and shows it,
 * appendCoupons merges later pages into that same object, and a tap or cancel ends the page
 * through onResult with ACTION_SELECT or ACTION_CANCEL. initView has to run with an Activity
 * context before any data arrives, because every display call goes to the view it creates.
 */
package com.fennevex.pay.pay.presenter.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.util.collection.CollectionUtil;
import com.fennevex.pay.pay.callback.CouponSelectListener;
import com.fennevex.pay.pay.model.FinPayCouponInfo;
import com.fennevex.pay.pay.model.FinPayDiscount;
import com.fennevex.pay.pay.net.FinPayNetManager;
import com.fennevex.pay.pay.page.PageController;
import com.fennevex.pay.pay.view.CouponView;
import com.fennevex.pay.pay.view.FinPayCouponView;

import java.util.ArrayList;

public class CouponListPresenter extends PageController<CouponView> implements CouponSelectListener {

    /**
     * Intent extra key under which selectCoupon stores the chosen discount.
     */
    public static final String KEY_COUPON_SELECTED = "key_coupon_selected";

    public static final int ACTION_CANCEL = 0x3001;
    public static final int ACTION_SELECT = 0x3002;

    private Activity activity;
    private String orderId;
    private final int requestCode = 0x2001;
    private FinPayCouponInfo couponInfo;
    private CouponView couponView;

    public CouponListPresenter(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void initView() {
        if (getContext() != null) {
            // The context is cast here, so it has to be an Activity; onExit drops this reference
            // again.
            activity = (Activity) getContext();
            couponView = new FinPayCouponView(getContext());
        }
        couponView.setSelectListener(this);
        setView(couponView);
    }

    /**
     * Requires onEvent to have stored a first page, because the merge writes into this.couponInfo.
     * New discounts are appended after the existing ones in arrival order. An empty or missing
     * is_last_page on the incoming page is stored as "1", and no other page field is copied over.
     */
    public void appendCoupons(FinPayCouponInfo couponInfo) {
        if (this.couponInfo.discount_list == null) {
            this.couponInfo.discount_list = new ArrayList<>();
        }
        if (!CollectionUtil.isEmpty(couponInfo.discount_list)) {
            this.couponInfo.discount_list.addAll(couponInfo.discount_list);
        }
        this.couponInfo.is_last_page = !TextUtils.isEmpty(couponInfo.is_last_page) ? couponInfo.is_last_page : "1";
        couponView.showCouponInfo(this.couponInfo);
    }

    @Override
    public void selectCoupon(FinPayDiscount item) {
        Intent data = new Intent();
        data.putExtra(KEY_COUPON_SELECTED, item);
        // Uses the same request code, 4356, as cancel, so the receiver tells the two apart only by
        // the action code.
        onResult(this, 4356, ACTION_SELECT, data, true);
    }

    @Override
    public void reportQueryError(int errno) {
        FinPayNetManager.getInstance().reportError("didipay_event_get_coupon_info_coupon_view", orderId, errno);
    }

    @Override
    public void cancel() {
        onResult(this, 4356, ACTION_CANCEL, null, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onExit() {
        activity = null;
    }

    @Override
    public void onEvent(Object data) {
        // Replaces any earlier payload, including the lists built up by appendCoupons.
        couponInfo = (FinPayCouponInfo) data;
        couponView.showCouponInfo(couponInfo);
    }
}
