/*
 * Shows a bill as one flat vertical list with no expandable part, so isExpanded is always false.
 * bindBill removes every child and, for a non-null bill, adds an optional total fee view followed
 * by one row per fee. The row type and the total view depend on the global config's isThird flag.
 * Loading and refresh views replace all children as in the detail card, but without its card
 * background.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.sdk.util.DisplayUtil;
import com.kf.universal.base.params.ParamsValidator;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.onecar.manager.impl.BillIntent;
import com.kf.universal.pay.onecar.view.PayItemCallbacks;
import com.kf.universal.pay.onecar.view.UniversalTotalFeeView;
import com.kf.universal.pay.sdk.method.model.BillInfo;
import com.kf.universal.pay.sdk.method.model.FeeDetail;

import io.reactivex.subjects.PublishSubject;

public class UniversalPayBillGeneralView extends LinearLayout implements BillView<BillIntent>, PayItemCallbacks.ItemView {
    PublishSubject<BillIntent> publishSubject;

    public UniversalPayBillGeneralView(Context context) {
        this(context, null);
    }

    public UniversalPayBillGeneralView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillGeneralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No layout is inflated, so the vertical stacking of rows is set here in code.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void setPublishSubject(PublishSubject<BillIntent> publishSubject) {
        this.publishSubject = publishSubject;
    }

    @Override
    public void showLoading() {
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.universal_pay_btn_loading_animation);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.dp_50));
        param.gravity = Gravity.CENTER;
        addView(imageView, param);
    }

    @Override
    public void showRefresh() {
        removeAllViews();
        UniversalPayBillRefresh refreshView = new UniversalPayBillRefresh(getContext());
        refreshView.setOnClickListener(new BillGeneralClickListener(this));
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(refreshView, param);
    }

    @Override
    public void bindBill(BillInfo bill) {
        removeAllViews();
        if (bill != null) {
            setFeeDetail(bill);
        }
    }

    /**
     * Appends without clearing and needs a non-null bill. Example: with isThird and two fees the
     * view gets three children, the total plus two UniversalPayBillItem rows; otherwise two
     * UniversalNowBillItem rows, the first fee included.
     */
    public void setFeeDetail(BillInfo bill) {
        if (ParamsValidator.getConfig() != null && ParamsValidator.getConfig().isThird) {
            UniversalTotalFeeView totalFeeView = new UniversalTotalFeeView(getContext());
            totalFeeView.setTotalFee(bill.totalFeeBeforeDiscount, bill.totalFeeDesc);
            LayoutParams totalFeeParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            totalFeeParam.rightMargin = (int) DisplayUtil.dip2px(getContext(), 15);
            addView(totalFeeView, totalFeeParam);
        }
        if (bill.feeDetailList != null && bill.feeDetailList.size() > 0) {
            for (FeeDetail detail : bill.feeDetailList) {
                addBillItem(detail);
            }
        }
    }

    /**
     * The config is read again for each fee, so a null config gives UniversalNowBillItem rows.
     */
    private void addBillItem(FeeDetail detail) {
        if (ParamsValidator.getConfig() != null && ParamsValidator.getConfig().isThird) {
            UniversalPayBillItem item = new UniversalPayBillItem(getContext());
            item.setBill(detail);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            UniversalNowBillItem item = new UniversalNowBillItem(getContext());
            item.setBill(detail);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * This view has no collapsed state to report.
     */
    @Override
    public boolean isExpanded() {
        return false;
    }
}
