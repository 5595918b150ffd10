package com.didi.sdk.business.api;

import com.didi.sdk.business.api.serving.ServingOrderFetcher;

/**
 * Told when an order in service changed its state (charged, finished): the running order is asked
 * for again, so that the pages waiting on {@link ServingOrderFetcher} learn whether one is left.
 */
public final class OrderStatusNotifier {

    private static final OrderStatusNotifier INSTANCE = new OrderStatusNotifier();

    private OrderStatusNotifier() {
    }

    public static OrderStatusNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyChanged() {
        ServingOrderFetcher.getInstance().fetch();
    }
}
