/*
 * Draws one fee as a vertical stack of UniversalPayBillUnit rows: a row for the fee itself, then
 * one row for each entry in its childList. All rows use grey 12-size text. A null fee adds
 * nothing.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.FeeDetail;

public class UniversalPayBillItem extends LinearLayout {

    public UniversalPayBillItem(Context context) {
        this(context, null);
    }

    public UniversalPayBillItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Appends rows to whatever is already in this view; a null or empty childList yields just the
     * top row.
     */
    public void setBill(FeeDetail bill) {
        if (bill != null) {
            UniversalPayBillUnit topFeeDetail = new UniversalPayBillUnit(getContext());
            topFeeDetail.setFee(bill.feeLabel, bill.feeValue, bill.feeInfo);
            topFeeDetail.setTextColor(R.color.color_999999);
            topFeeDetail.setTextSize(12);
            // Only the top row calls render and gets the extra dp_6 top padding; the child rows
            // below set fee, color and size but make neither call.
            topFeeDetail.render();
            topFeeDetail.setVerticalTopPadding(R.dimen.dp_6);
            addView(topFeeDetail);

            if (bill.childList != null && bill.childList.size() > 0) {
                for (FeeDetail childFeeDetail : bill.childList) {
                    UniversalPayBillUnit feeDetail = new UniversalPayBillUnit(getContext());
                    feeDetail.setFee(childFeeDetail.feeLabel, childFeeDetail.feeValue, childFeeDetail.feeInfo);
                    feeDetail.setTextColor(R.color.color_999999);
                    feeDetail.setTextSize(12);
                    addView(feeDetail);
                }
            }
        }
    }
}
