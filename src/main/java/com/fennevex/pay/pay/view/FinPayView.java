package com.fennevex.pay.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.pay.R;
import com.fennevex.pay.pay.model.FinPayPrepayInfo;
import com.fennevex.pay.pay.model.pay.FinPayViewParams;
import com.kf.universal.pay.onecar.view.onecar.FinPayListener;

/**
 * The finance (FinPay) row of a pay channel list: title and radio button. Tapping the row while it
 * is clickable chooses FinPay and reports it to the listener given with the row's data.
 */
public class FinPayView extends LinearLayout {

    TextView titleView;
    ImageView radioButton;
    boolean selected;

    private boolean payMethodClickable = true;
    private FinPayViewParams params;
    private FinPayListener listener;

    public FinPayView(Context context) {
        this(context, null);
    }

    public FinPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.fin_pay_view, this);
        titleView = findViewById(R.id.fin_pay_view_title);
        radioButton = findViewById(R.id.fin_pay_view_radio);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payMethodClickable && listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    public void bindData(FinPayViewParams params, FinPayListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setChecked(boolean checked) {
        selected = checked;
        radioButton.setBackgroundResource(checked ? R.mipmap.fin_pay_view_radiobtn_selected : R.mipmap.fin_pay_view_radiobtn_normal);
    }

    public void setPayMethodClickable(boolean clickable) {
        payMethodClickable = clickable;
    }

    /**
     * The amount and discount of the bound order in yuan, for the row's pay bar; null before
     * bindData. FinPay is channel 182.
     */
    public FinPayPrepayInfo getPrepayInfo() {
        if (params == null) {
            return null;
        }
        FinPayPrepayInfo info = new FinPayPrepayInfo();
        info.payAmount = yuan(params.pay_amount);
        info.discountAmount = params.discount_amount > 0 ? yuan(params.discount_amount) : "";
        info.channelId = 182;
        return info;
    }

    private static String yuan(long fen) {
        return new java.math.BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * The card and discount chosen on the row, for the cashier; empty while none is chosen.
     */
    public String getSelectedDetail() {
        return "";
    }
}
