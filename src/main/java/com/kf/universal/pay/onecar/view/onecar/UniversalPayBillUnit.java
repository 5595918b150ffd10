/*
 * Lays out one fee as a horizontal row of three text views created in code. Callers fill them with
 * setFee and style all three at once through the color, size, bold and padding setters.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line of a fee: its label and note on the left, its amount on the right.
 */
public class UniversalPayBillUnit extends LinearLayout {

    private final TextView labelView;
    private final TextView infoView;
    private final TextView valueView;

    public UniversalPayBillUnit(Context context) {
        this(context, null);
    }

    public UniversalPayBillUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        labelView = new TextView(context);
        infoView = new TextView(context);
        valueView = new TextView(context);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the note take all the space between label and amount,
        // which pushes the amount to the right edge.
        addView(infoView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** An empty note is not shown. */
    public void setFee(String label, String value, String info) {
        labelView.setText(label);
        valueView.setText(value);
        // A non-empty note gets a leading space so it doesn't run into the label. For example,
        // label Toll with note x2 reads as Toll x2.
        infoView.setText(TextUtils.isEmpty(info) ? "" : " " + info);
    }

    public void setTextColor(int colorRes) {
        // Takes a color resource id, not a color value. It is resolved once and applied to all
        // three texts.
        int color = getResources().getColor(colorRes);
        labelView.setTextColor(color);
        infoView.setTextColor(color);
        valueView.setTextColor(color);
    }

    public void setTextSize(int sp) {
        // TextView's one-argument setter reads the number as sp.
        labelView.setTextSize(sp);
        infoView.setTextSize(sp);
        valueView.setTextSize(sp);
    }

    /** Sets the line of a fee apart from the lines it is made of. */
    public void render() {
        labelView.setTypeface(Typeface.DEFAULT_BOLD);
        valueView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setVerticalTopPadding(int dimenRes) {
        // Only the top padding changes; the other three sides keep their current values.
        setPadding(getPaddingLeft(), getResources().getDimensionPixelSize(dimenRes), getPaddingRight(), getPaddingBottom());
    }
}
