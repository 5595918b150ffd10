/*
 * showOrder and clearPendingOrder are synchronized on the single instance, so two picks racing on
 * different threads still resume only one order.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.didi.sdk.business.api.serving.ServingManager;

/**
 * Opens the serving page of an order picked on a list. The order stays pending until the list's
 * page clears it (when it is shown again), so that a second pick meanwhile opens nothing twice.
 */
public final class OrderNavigator {

    private static final OrderNavigator INSTANCE = new OrderNavigator();

    private String pendingOrderId;

    private OrderNavigator() {
    }

    public static OrderNavigator getInstance() {
        return INSTANCE;
    }

    public synchronized void showOrder(Activity from, IMServiceProvider.IMOrderInfo order) {
        // Ignored when the order is null, an order is already pending, or the page is gone or
        // finishing, for example a second tap before the list page reappears.
        if (order == null || pendingOrderId != null || from == null || from.isFinishing()) {
            return;
        }
        pendingOrderId = order.getOrderId();
        ServingManager.getInstance().resumeOrder(pendingOrderId);
    }

    public synchronized void clearPendingOrder() {
        pendingOrderId = null;
    }
}
