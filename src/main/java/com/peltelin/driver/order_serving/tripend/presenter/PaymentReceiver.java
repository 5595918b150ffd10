/*
 * Filters "ACTION_GET_PAYMENT" broadcasts down to the order the trip-end view shows and hands a
 * match to the detail view, which redraws its pay line. The presenter passed in both supplies the
 * order id and owns the view that receives the payment.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.util.StringUtils;

/**
 * Payment broadcast receiver owned by a TripEndDetailPresenter; it forwards a payment only when
 * the broadcast names the order currently shown.
 */
class PaymentReceiver
        extends BroadcastReceiver {
    /**
     * The owning presenter, read on every broadcast rather than cached, so a change of the shown
     * order is seen at once.
     */
    final TripEndDetailPresenter presenter;

    PaymentReceiver(TripEndDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context,
                          Intent intent) {

        // A broadcast without context, intent or action is dropped instead of failing.
        if (context == null || intent == null || intent.getAction() == null) {
            return;
        }
        // Any other action that reaches this receiver is ignored.
        if (!"ACTION_GET_PAYMENT".equals(intent.getAction())) {
            return;
        }

        // When no trip-end view is attached, orderId stays null, and the outcome of the match then
        // rests on StringUtils.isEqual.
        String oid = intent.getStringExtra("params_oid");
        TripEndContract.TripEndView view = presenter.getTripEndView();
        String orderId = view != null
                ? view.getModel().getOrderId()
                : null;

        // Example: the view shows order "42", so a broadcast with params_oid "42" reaches the
        // view, while one with "43" is dropped.
        boolean isMatch = StringUtils.isEqual(
                orderId,
                oid
        );
        if (isMatch) {
            String params = "onReceive ACTION_GOT_PAYMENT";
            ApiLogger.getInstance()
                    .logInfo(params);
            // The view field is set only for a view host, and this receiver is registered only in
            // that case, so it is reached with a view present.
            presenter.view.onPaymentReceived(intent);
        }
    }
}
