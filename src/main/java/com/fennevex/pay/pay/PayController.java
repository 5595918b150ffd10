package com.fennevex.pay.pay;

import android.app.Activity;

import com.fennevex.pay.pay.model.pay.FinPaySDKPayParams;

/**
 * The cashier under way: its activity, whom it tells that the payment was cancelled and that the
 * result query ended, and the selection (card, token, discount) the payment is priced with.
 */
public final class PayController {
    private static final PayController INSTANCE = new PayController();

    /** Told once the query of the payment's result has ended. */
    public interface QueryEndListener {
        void onQueryEnd();
    }

    public Activity activity;
    public FinPayTask.CallBack resultCallback;
    public QueryEndListener queryEndKey;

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
        PayConfigManager.getInstance().updateSelection(detail, PayConfigManager.getInstance().getSessionId());
    }

    /** Asks the server again how the payment ended. */
    public void reload() {
        PayQueryManager.getInstance().startQuery();
    }
}
