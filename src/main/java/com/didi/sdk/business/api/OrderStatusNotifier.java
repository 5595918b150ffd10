/*
 * Keeps no state: each notifyChanged call checks ServingManager anew and fetches at most once.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ServingOrderFetcher;

/**
 * Told when an order in service changed its state (charged, finished): once no order is being
 * served, the running order is asked for again, so that the pages waiting on
 * {@link ServingOrderFetcher} learn whether one is left. While the serving pages hold an order the
 * query would only hand that order back to them, as the home polling also leaves it alone.
 */
public final class OrderStatusNotifier {

    private static final OrderStatusNotifier INSTANCE = new OrderStatusNotifier();

    private OrderStatusNotifier() {
    }

    public static OrderStatusNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyChanged() {
        // The fetch runs on the calling thread, whereas OrderListService moves its fetch to the
        // main thread because the callbacks write LiveData, so call this from the main thread too.
        if (ServingManager.getInstance().getServingStatus() == null) {
            ServingOrderFetcher.getInstance().fetch();
        }
    }
}
