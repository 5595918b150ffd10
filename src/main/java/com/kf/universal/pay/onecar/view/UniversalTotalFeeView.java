/*
 * Wraps one UniversalPayBillUnit that fills the width and is styled and rendered once in the
 * constructor; setTotalFee passes the label and amount into it with no third value.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillUnit;

/**
 * The bill's total before discounts, with what it is called.
 */
public class UniversalTotalFeeView extends LinearLayout {

    private final UniversalPayBillUnit unit;

    public UniversalTotalFeeView(Context context) {
        this(context, null);
    }

    public UniversalTotalFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unit = new UniversalPayBillUnit(context);
        unit.setTextColor(R.color.color_000000);
        unit.setTextSize(14);
        unit.render();
        addView(unit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTotalFee(String totalFee, String desc) {
        // desc goes first and totalFee second, the reverse of this method's own parameter order.
        unit.setFee(desc, totalFee, null);
    }
}
