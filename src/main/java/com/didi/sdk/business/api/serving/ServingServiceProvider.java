/*
 * Contract behind ServingManager, which finds one implementation through the service loader and
 * guards every call against it being missing. The manager never calls findOrder with a null id. It
 * hands the id of the request, resume and start calls through unchecked.
 */
package com.didi.sdk.business.api.serving;

import android.os.Bundle;

import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;

/**
 * The orders the driver serves: the one being served, the ones the app knows, and fetching,
 * resuming and showing an order.
 */
public interface ServingServiceProvider {

    /**
     * True while an order is being served; the manager answers false in place of this when no
     * provider exists.
     */
    boolean isServing();

    /** The order being served, or null. */
    OrderServingStatus getServingStatus();

    /** Sets the order being served; null when serving ended. */
    void setServingStatus(OrderServingStatus status);

    /** The known order of that id, or null. */
    OrderServingStatus findOrder(String orderId);

    /** Fetches the order from the server; the callback gets it. */
    void requestOrder(String orderId, boolean silent, Bundle extras, ServingManager.ServingCallback callback);

    /** Takes up serving the order again, fetching it first. */
    void resumeOrder(String orderId, boolean silent, Bundle extras, ServingManager.ServingCallback callback);

    /** Starts serving the order. */
    void startServing(String orderId, boolean silent, ServingManager.ServingCallback callback);

    /** Shows the serving page of the order. */
    void launch(OrderServingStatus order, Bundle extras);
}
