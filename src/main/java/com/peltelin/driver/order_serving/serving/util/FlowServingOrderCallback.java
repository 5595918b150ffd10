/*
 * Handles the order-detail reply for an order about to be served, with the order id handed to
 * TaggedCallback. It first dismisses the loading indicator when one was shown. It reports
 * onFailure to the listener for a null response, a nonzero errno or a missing current order.
 * Otherwise it passes the current order to the listener, records it as the served order, and
 * launches the serving screen with the given bundle.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.request.TaggedCallback;

final class FlowServingOrderCallback extends TaggedCallback<OrderDetailResponse> {

    final boolean showLoading;
    final ServingManager.ServingCallback listener;
    final FragmentActivity activity;
    final Bundle bundle;

    FlowServingOrderCallback(String oid,
                             boolean showLoading,
                             FragmentActivity activity,
                             ServingManager.ServingCallback listener, Bundle bundle) {
        super(oid);
        this.showLoading = showLoading;
        this.activity = activity;
        this.listener = listener;
        this.bundle = bundle;
    }

    @Override
    public void onResponse(OrderDetailResponse response) {
        // Dismissed before any branch, so failures clear the loading indicator as well as
        // successes.
        if (showLoading) {
            LoadingService.getInstance().dismissLoading(activity);
        }
        if (response == null) {
            ApiLogger.getInstance().error("FlowServingOrderUtils -> response is null");
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        // Only errno 0 counts as success; any other value ends with onFailure even if an order is
        // present.
        if (response.errno != 0) {
            ApiLogger.getInstance().error("FlowServingOrderUtils -> errno = " + response.errno);
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        if (response.mCurOrder == null) {
            ApiLogger.getInstance().error("FlowServingOrderUtils -> current order of response is null");
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        navigateToOrder(response.mCurOrder, bundle);
    }

    private void navigateToOrder(NOrderInfo orderInfo, Bundle bundle) {
        // The listener is optional; the state update and launch still happen when it is null.
        if (listener != null) {
            listener.onSuccess(orderInfo);
        }
        // The order becomes the one served before the order screen is launched.
        OrderFlowUtils.updateOrderState(orderInfo);
        ServingManager.getInstance().launch(orderInfo, bundle);
    }
}
