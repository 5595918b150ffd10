/*
 * Reads the order id from ServingManager's current serving status on each call and keeps no copy,
 * so the answer always follows the latest status.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;

/** The order the driver serves now, as the pages that end it ask for it. */
public final class OrderInfoProvider {

    /**
     * Created eagerly when the class loads.
     */
    private static final OrderInfoProvider INSTANCE = new OrderInfoProvider();

    private OrderInfoProvider() {
    }

    public static OrderInfoProvider getInstance() {
        return INSTANCE;
    }

    /** Null while no order is served. */
    public String getOrderId() {
        OrderServingStatus order = ServingManager.getInstance().getServingStatus();
        return order != null ? order.getOrderId() : null;
    }
}
