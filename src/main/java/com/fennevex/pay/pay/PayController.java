/*
 * Coordinates the cashier with the FinPay row through one shared instance. bindRow stores the
 * row's order and listeners and prices the order at once. requestPayInfo sends the order with a
 * selection and the session id to FinPayNetManager, keeps the answer, moves PaySession to the new
 * session id, then tells the row and an optional listener. Card and coupon choices from the list
 * pages are forwarded to the row's listeners. Other classes read and clear the public fields;
 * PayFlowManager, for one, closes activity.
 */
package com.fennevex.pay.pay;

import android.app.Activity;

import com.fennevex.pay.pay.callback.CardSelectListener;
import com.fennevex.pay.pay.core.OnDiscountSelectedListener;
import com.fennevex.pay.pay.core.PayStateCallback;
import com.fennevex.pay.pay.model.FinPayCardItem;
import com.fennevex.pay.pay.model.FinPayDiscount;
import com.fennevex.pay.pay.model.FinPayGetPayInfo;
import com.fennevex.pay.pay.model.FinPayViewDisplayInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.model.pay.FinPaySDKPayParams;
import com.fennevex.pay.pay.model.pay.FinPayViewParams;
import com.fennevex.pay.pay.net.FinPayNetManager;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.google.gson.Gson;

/**
 * The cashier under way: its activity, whom it tells that the payment was cancelled and that the
 * result query ended, and the selection (card, token, discount) the payment is priced with. The
 * FinPay row in use gives the order; it hears each pricing and the card and coupon chosen for it.
 */
public final class PayController {
    private static final PayController INSTANCE = new PayController();

    /** Told once the query of the payment's result has ended. */
    public interface QueryEndListener {
        void onQueryEnd();
    }

    /** Told of the pay info the order was priced with, or of the error. */
    public interface PayInfoListener {
        void onPayInfo(FinPayGetPayInfo payInfo);

        void onError(String message);
    }

    /**
     * Set by code outside this class; PayFlowManager finishes it and sets it back to null.
     */
    public Activity activity;
    public FinPayTask.CallBack resultCallback;
    public QueryEndListener queryEndKey;

    /**
     * Null until bindRow; while it is null, requestPayInfo answers an error and getOrderId returns
     * null.
     */
    private FinPayViewParams order;
    private PayStateCallback stateCallback;
    private CardSelectListener cardListener;
    private OnDiscountSelectedListener discountListener;
    private FinPayGetPayInfo payInfo;

    private PayController() {
    }

    public static PayController getInstance() {
        return INSTANCE;
    }

    /** The params of the payment under way. */
    public FinPaySDKPayParams getCurrentParams() {
        return FinPayTask.getInstance().getPayParams();
    }

    /** The payment is priced again with the selection (card and discount) in detail. */
    public void selectDiscount(String detail, FinPaySDKPayParams params) {
        // Passes the current session id so the selection is kept for this session; updateSelection
        // then prices the order again.
        PayConfigManager.getInstance().updateSelection(detail, PayConfigManager.getInstance().getSessionId());
    }

    /** Asks the server again how the payment ended. */
    public void reload() {
        PayQueryManager.getInstance().startQuery();
    }

    /** The FinPay row now shown: its order is priced at once. */
    public void bindRow(FinPayViewParams order, PayStateCallback stateCallback, CardSelectListener cardListener,
                        OnDiscountSelectedListener discountListener) {
        this.order = order;
        this.stateCallback = stateCallback;
        this.cardListener = cardListener;
        this.discountListener = discountListener;
        // Pricing starts as soon as the row is bound, with the kept selection, so the row gets its
        // first state without waiting for a user action.
        requestPayInfo(null, null);
    }

    /**
     * Prices the row's order with the selection given, or the one kept when null; the row hears
     * the answer as its state, and so does listener when there is one.
     */
    public void requestPayInfo(String selectedDetail, final PayInfoListener listener) {
        if (order == null) {
            // no FinPay row is shown: there is no order to price
            if (listener != null) {
                // The listener hears an empty message here rather than a server error, and the
                // row's state callback is not told.
                listener.onError("");
            }
            return;
        }
        // A selection given by the caller wins; null falls back to the kept one, which
        // getSelection drops when the session or the order has changed.
        String detail = selectedDetail != null ? selectedDetail : PayConfigManager.getInstance().getSelection();
        FinPayNetManager.getInstance().requestPayInfo(order, detail, PayConfigManager.getInstance().getSessionId(),
                new FinPayNetManager.VerifyCallback() {
                    @Override
                    public void onSuccess(FinPayVerifyBaseResponse response) {
                        if (!response.isSuccess() || response.data == null) {
                            onError(response.errno, response.errmsg);
                            return;
                        }
                        // The same JSON is read into two types: the full pay info kept here and
                        // the display info handed to the row.
                        String json = response.data.toString();
                        // Stored before the callbacks run, so getPayInfo called from them already
                        // returns this answer; a failed pricing keeps the previous one.
                        payInfo = new Gson().fromJson(json, FinPayGetPayInfo.class);
                        // Only the primary value is replaced; the secondary is passed back
                        // unchanged because update sets both.
                        PaySession.getInstance().update(response.data.optString("session_id"), PaySession.getInstance().getSecondaryValue());
                        if (stateCallback != null) {
                            stateCallback.onStateUpdated(FinPaySDKCode.Success, new Gson().fromJson(json, FinPayViewDisplayInfo.class));
                        }
                        if (listener != null) {
                            listener.onPayInfo(payInfo);
                        }
                    }

                    @Override
                    public void onError(int errno, String errmsg) {
                        // Errors reach the row as Fail with nothing to show, whether the server
                        // refused or no answer came.
                        if (stateCallback != null) {
                            stateCallback.onStateUpdated(FinPaySDKCode.Fail, null);
                        }
                        if (listener != null) {
                            listener.onError(errmsg);
                        }
                    }
                });
    }

    /** The pay info of the last pricing; null before one. */
    public FinPayGetPayInfo getPayInfo() {
        return payInfo;
    }

    /** The order of the row in use; null before one is shown. */
    public String getOrderId() {
        return order == null ? null : order.order_id;
    }

    /** The card the user chose in the card list, for the row. */
    public void onCardSelected(FinPayCardItem card) {
        // Choices that arrive before bindRow are dropped.
        if (cardListener != null) {
            cardListener.onCardSelected(card);
        }
    }

    /** The coupon the user chose in the coupon list, for the row. */
    public void onDiscountSelected(FinPayDiscount discount) {
        if (discountListener != null) {
            discountListener.onDiscountSelected(discount);
        }
    }
}
