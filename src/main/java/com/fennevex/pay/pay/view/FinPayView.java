/*
 * Inflates the row from a layout and wires three click paths: the row itself, the card line and
 * the coupon line. bindData stores the order params and listener, announces the start to the pay
 * callback, sets up the net manager with the order token and hands the row to the PayController
 * singleton with helper objects built on this row. bindDisplayInfo, bindExtraInfo and
 * onPayStateChanged are the package-private entry points that update the selection fields, the
 * texts and the result reports. getPrepayInfo and getSelectedDetail read that state for the host.
 */
package com.fennevex.pay.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.pay.R;
import com.fennevex.pay.pay.FinPayPageActivity;
import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.PayController;
import com.fennevex.pay.pay.callback.FinPayCallback;
import com.fennevex.pay.pay.model.FinPayCardItem;
import com.fennevex.pay.pay.model.FinPayDiscount;
import com.fennevex.pay.pay.model.FinPayPrepayInfo;
import com.fennevex.pay.pay.model.FinPayViewDisplayInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.model.pay.FinPayViewParams;
import com.fennevex.pay.pay.net.FinPayNetManager;
import com.kf.universal.pay.onecar.view.onecar.FinPayListener;

/**
 * The finance (FinPay) row of a pay channel list: title and radio button, and while chosen the
 * card, coupon and tip its order is priced with. Tapping the row while it is clickable chooses
 * FinPay and reports it to the listener given with the row's data; tapping the card or the coupon
 * opens the list to choose another.
 */
public class FinPayView extends LinearLayout {

    TextView titleView;
    ImageView radioButton;
    /**
     * Set by setChecked; onPayStateChanged reports a failure to the listener only while it is
     * true.
     */
    boolean selected;
    View detailLayout;
    View detailLine;
    View errorView;
    FinPayCardItem selectedCard;
    /**
     * Sent next to card_id in getSelectedDetail whenever a card is chosen.
     */
    String selectedToken;
    FinPayDiscount selectedDiscount;

    private TextView detailView;
    private TextView couponView;
    private TextView tipView;

    /**
     * Starts true; when false, taps on the row are ignored.
     */
    private boolean payMethodClickable = true;
    private FinPayViewParams params;
    private FinPayListener listener;
    private FinPayCallback payCallback;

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
        couponView = findViewById(R.id.fin_pay_view_coupon);
        tipView = findViewById(R.id.fin_pay_view_tip);
        // the card and the coupon open the cashier's lists of the last pricing
        detailView.setOnClickListener(v -> openList(FinPayPageActivity.PAGE_CARDS));
        couponView.setOnClickListener(v -> openList(FinPayPageActivity.PAGE_COUPONS));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before bindData the listener is null, so a tap does nothing; a tap reports
                // success straight away, with no pricing check.
                if (payMethodClickable && listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /** The row's order: FinPay prices it for the payer, and the row shows the card, coupon and tip in force. */
    public void bindData(FinPayViewParams params, FinPayListener listener) {
        this.params = params;
        this.listener = listener;
        // onStart reaches only a callback set before bindData; one set later hears only results.
        if (payCallback != null) {
            payCallback.onStart();
        }
        // Set up with the order's token on every bind, before the row is handed to the controller.
        FinPayNetManager.getInstance().init(getContext(), params.token);
        PayController.getInstance().bindRow(params, new PayStateUpdater(this), new CardSelectHandler(this),
                new DiscountSelectionListener(this));
    }

    /** Hears the start and the result (the amounts to pay) of each pricing of the row's order. */
    public void setPayCallback(FinPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    private void openList(String page) {
        // Until the controller holds pay info, a tap on the card or the coupon opens nothing.
        if (PayController.getInstance().getPayInfo() != null) {
            FinPayPageSDK.openPage(getContext(), page);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setChecked(boolean checked) {
        // Only the radio image and the selected flag change; the row's listener is not told.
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
        // Amounts arrive in fen; e.g. a pay_amount of 1250 gives "12.5".
        info.payAmount = yuan(params.pay_amount);
        // A zero or negative discount gives an empty string rather than "0".
        info.discountAmount = params.discount_amount > 0 ? yuan(params.discount_amount) : "";
        info.channelId = 182;
        return info;
    }

    private static String yuan(long fen) {
        // Moves the point two places and drops trailing zeros: 10000 fen becomes 100.00, then
        // 1E+2, and toPlainString prints "100" instead of the exponent form; 1205 gives "12.05".
        return new java.math.BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * The card (with its token) and discount chosen on the row, as JSON for the cashier; empty
     * while none is chosen.
     */
    public String getSelectedDetail() {
        // Either part alone still yields JSON; e.g. only a discount gives an object with coupon_id
        // and no card fields.
        if (selectedCard == null && selectedDiscount == null) {
            return "";
        }
        com.google.gson.JsonObject detail = new com.google.gson.JsonObject();
        if (selectedCard != null) {
            detail.addProperty("card_id", selectedCard.card_id);
            detail.addProperty("token", selectedToken);
        }
        if (selectedDiscount != null) {
            // A discount marked notUseCoupon still adds coupon_id, with an empty value.
            detail.addProperty("coupon_id", selectedDiscount.notUseCoupon ? "" : selectedDiscount.unique_id);
        }
        return detail.toString();
    }

    /** The card and discount the update holds are the row's selection, shown in its detail. */
    void bindDisplayInfo(FinPayViewDisplayInfo info) {
        // A null card or discount in the update keeps the earlier choice, so a partial update does
        // not clear the selection.
        if (info.card != null) {
            selectedCard = info.card;
        }
        if (info.discount != null) {
            selectedDiscount = info.discount;
        }
        detailView.setText(selectedCard == null ? "" : selectedCard.card_name);
        // No discount, or one marked notUseCoupon, shows the choose-coupon prompt instead of a
        // title.
        if (selectedDiscount == null || selectedDiscount.notUseCoupon) {
            couponView.setText(R.string.fin_pay_choose_coupon);
        } else {
            couponView.setText(selectedDiscount.title);
        }
    }

    /** The extra info's tip under the detail; hidden when there is none. */
    void bindExtraInfo(FinPayViewDisplayInfo info) {
        String tip = info.extra_info == null ? null : info.extra_info.tip;
        // setText runs even with null, so an old tip is cleared; the view is hidden for a null or
        // empty tip.
        tipView.setText(tip);
        tipView.setVisibility(tip == null || tip.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * The pricing's result goes to the pay callback; a failed update (no info) while the row is
     * chosen tells the row's listener it failed.
     */
    void onPayStateChanged(FinPayViewDisplayInfo info) {
        if (payCallback != null) {
            // A null info is the failed case, Fail with no price; otherwise Success with the
            // info's price.
            payCallback.onResult(info == null ? FinPaySDKCode.Fail : FinPaySDKCode.Success, info == null ? null : info.price);
        }
        // Only a chosen row tells the listener, with -1; an unchosen row's failure reaches the pay
        // callback alone.
        if (info == null && selected && listener != null) {
            listener.onFailed(-1);
        }
    }
}
