/*
 * Turns ServingManager's current serving status into an int, read fresh on each call: the order's
 * own status while one is served, STATUS_NONE otherwise.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;

/**
 * The state of the order in service, as the serving service holds it.
 */
public final class OrderStatusManager {

    /** No order is in service. */
    public static final int STATUS_NONE = -1;

    /**
     * An eager singleton with no state of its own.
     */
    private static final OrderStatusManager INSTANCE = new OrderStatusManager();

    private OrderStatusManager() {
    }

    public static OrderStatusManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentStatus() {
        OrderServingStatus order = ServingManager.getInstance().getServingStatus();
        return order == null ? STATUS_NONE : order.getOrderStatus();
    }
}
