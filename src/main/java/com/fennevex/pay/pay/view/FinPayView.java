package com.fennevex.pay.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.pay.R;
import com.fennevex.pay.pay.model.FinPayCardItem;
import com.fennevex.pay.pay.model.FinPayDiscount;
import com.fennevex.pay.pay.model.FinPayPrepayInfo;
import com.fennevex.pay.pay.model.FinPayViewDisplayInfo;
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
    View detailLayout;
    View detailLine;
    View errorView;
    FinPayCardItem selectedCard;
    String selectedToken;
    FinPayDiscount selectedDiscount;

    private TextView detailView;
    private TextView tipView;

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
        detailLayout = findViewById(R.id.fin_pay_view_detail_layout);
        detailLine = findViewById(R.id.fin_pay_view_detail_line);
        errorView = findViewById(R.id.fin_pay_view_error);
        detailView = findViewById(R.id.fin_pay_view_detail);
        tipView = findViewById(R.id.fin_pay_view_tip);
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
     * The card (with its token) and discount chosen on the row, as JSON for the cashier; empty
     * while none is chosen.
     */
    public String getSelectedDetail() {
        if (selectedCard == null && selectedDiscount == null) {
            return "";
        }
        com.google.gson.JsonObject detail = new com.google.gson.JsonObject();
        if (selectedCard != null) {
            detail.addProperty("card_id", selectedCard.card_id);
            detail.addProperty("token", selectedToken);
        }
        if (selectedDiscount != null) {
            detail.addProperty("coupon_id", selectedDiscount.notUseCoupon ? "" : selectedDiscount.unique_id);
        }
        return detail.toString();
    }

    /** The card and discount the update holds are the row's selection, shown in its detail. */
    void bindDisplayInfo(FinPayViewDisplayInfo info) {
        if (info.card != null) {
            selectedCard = info.card;
        }
        if (info.discount != null) {
            selectedDiscount = info.discount;
        }
        String card = selectedCard == null ? "" : selectedCard.card_name;
        String discount = selectedDiscount == null || selectedDiscount.notUseCoupon ? "" : selectedDiscount.title;
        detailView.setText(discount == null || discount.isEmpty() ? card : card + " " + discount);
    }

    /** The extra info's tip under the detail; hidden when there is none. */
    void bindExtraInfo(FinPayViewDisplayInfo info) {
        String tip = info.extra_info == null ? null : info.extra_info.tip;
        tipView.setText(tip);
        tipView.setVisibility(tip == null || tip.isEmpty() ? GONE : VISIBLE);
    }

    /** A failed update (no info) while the row is chosen tells the row's listener it failed. */
    void onPayStateChanged(FinPayViewDisplayInfo info) {
        if (info == null && selected && listener != null) {
            listener.onFailed(-1);
        }
    }
}
