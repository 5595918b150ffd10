/*
 * Builds a vertical stack of fee lines from a FeeDetail: one line for the fee itself, then one
 * line per child in list order. Each line is a UniversalPayBillUnit styled through its setters.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.FeeDetail;

/**
 * One fee of the bill in the card's own style: the fee in dark text, the lines it is made of in
 * gray below it.
 */
public class UniversalNowBillItem extends LinearLayout {

    public UniversalNowBillItem(Context context) {
        this(context, null);
    }

    public UniversalNowBillItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** A null fee leaves the item empty. */
    public void setBill(FeeDetail bill) {
        if (bill == null) {
            return;
        }
        // The head line gets larger text than its children and a top gap from dp_6, which sets
        // each fee apart from the one above it.
        UniversalPayBillUnit top = new UniversalPayBillUnit(getContext());
        top.setFee(bill.feeLabel, bill.feeValue, bill.feeInfo);
        top.setTextColor(R.color.color_000000);
        top.setTextSize(14);
        top.setVerticalTopPadding(R.dimen.dp_6);
        addView(top);
        // With a null child list only the head line is added. Each child line gets 12 sp text in
        // the color_999999 color and no extra padding.
        if (bill.childList != null) {
            for (FeeDetail child : bill.childList) {
                UniversalPayBillUnit line = new UniversalPayBillUnit(getContext());
                line.setFee(child.feeLabel, child.feeValue, child.feeInfo);
                line.setTextColor(R.color.color_999999);
                line.setTextSize(12);
                addView(line);
            }
        }
    }
}
