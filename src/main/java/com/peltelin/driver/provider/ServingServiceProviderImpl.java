/*
 * Backs ServingManager. The order being served is one static field that every instance reads and
 * writes, and lookups of loaded orders go to OrderCache. Requesting, resuming and starting all end
 * in OrderFlowUtils.startServingOrder, while launch opens the page for a status already held.
 */
package com.peltelin.driver.provider;

import android.os.Bundle;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ServingServiceProvider;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.OrderFlowUtils;

/**
 * The app's serving flow behind ServingManager: the order being served, the orders the serving
 * page has loaded, and fetching an order from the server, which then opens its serving page.
 */
public class ServingServiceProviderImpl implements ServingServiceProvider {

    /** The order being served; one for the app, whichever instance the registry hands out. */
    private static volatile OrderServingStatus servingStatus;

    @Override
    public boolean isServing() {
        // Serving means a status has been set; setServingStatus(null) ends it.
        return servingStatus != null;
    }

    @Override
    public OrderServingStatus getServingStatus() {
        return servingStatus;
    }

    @Override
    public void setServingStatus(OrderServingStatus status) {
        // There is no check or copy, so the last caller wins. The volatile field makes the new
        // value visible to other threads at once.
        servingStatus = status;
    }

    @Override
    public OrderServingStatus findOrder(String orderId) {
        // Looks only in OrderCache, with no request to the server.
        return OrderCache.getInstance().getOrder(orderId);
    }

    /** A silent request shows no loading. */
    @Override
    public void requestOrder(String orderId, boolean silent, Bundle extras, ServingManager.ServingCallback callback) {
        // silent is inverted because startServingOrder is told whether to show loading.
        OrderFlowUtils.startServingOrder(orderId, !silent, extras, callback);
    }

    @Override
    public void resumeOrder(String orderId, boolean silent, Bundle extras, ServingManager.ServingCallback callback) {
        // Takes the same path as requestOrder with the same arguments.
        OrderFlowUtils.startServingOrder(orderId, !silent, extras, callback);
    }

    @Override
    public void startServing(String orderId, boolean silent, ServingManager.ServingCallback callback) {
        // No extras are passed when serving starts this way.
        OrderFlowUtils.startServingOrder(orderId, !silent, null, callback);
    }

    @Override
    public void launch(OrderServingStatus order, Bundle extras) {
        // The page is chosen from the order's status with no request, so the order must already be
        // in hand.
        OrderFlowUtils.goActivityByStatus(order, extras);
    }
}
