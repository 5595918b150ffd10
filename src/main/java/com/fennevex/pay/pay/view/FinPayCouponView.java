/*
 * Shows an order's coupons as a text list under a close button. showCouponInfo rebuilds the rows
 * in discountList order, so row i stands for discountList.get(i). The click and close listeners
 * get this view and read its list and select listener. The view is handed out through getView as
 * itself.
 */
package com.fennevex.pay.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.didi.pay.R;
import com.fennevex.pay.pay.callback.CouponSelectListener;
import com.fennevex.pay.pay.model.FinPayCouponInfo;
import com.fennevex.pay.pay.model.FinPayDiscount;

import java.util.ArrayList;
import java.util.List;

/** The coupons of an order, one row each (the row without an id is "use no coupon"), and close. */
public class FinPayCouponView extends LinearLayout implements CouponView {
    List<FinPayDiscount> discountList = new ArrayList<>();
    CouponSelectListener selectListener;
    /** Taps on the coupon list so far, and who hears each new count. */
    int clickCount;
    OnCountChangedListener countListener;

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }
    final ListView listView;
    private final ArrayAdapter<String> adapter;

    public FinPayCouponView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        Button close = new Button(context);
        close.setText(R.string.fin_pay_close);
        close.setOnClickListener(new CouponCloseListener(this));
        addView(close);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CouponItemClickListener(this));
        addView(listView);
    }

    @Override
    public void showCouponInfo(FinPayCouponInfo couponInfo) {
        // A null info or null discount list gives an empty list.
        discountList = couponInfo != null && couponInfo.discount_list != null ? couponInfo.discount_list : new ArrayList<>();
        adapter.clear();
        for (FinPayDiscount item : discountList) {
            // A row with an empty id is labelled "no coupon". Any other row shows its title
            // followed by its amount text.
            adapter.add(TextUtils.isEmpty(item.unique_id) ? getContext().getString(R.string.fin_pay_no_coupon)
                    : item.title + " " + item.amount_text);
        }
    }

    @Override
    public void setSelectListener(CouponSelectListener listener) {
        // Stored for the row click listener to call; it may be null.
        this.selectListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }
}
