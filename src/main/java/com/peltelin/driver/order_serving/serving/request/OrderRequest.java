/*
 * Builds the serving requests and hands each one, with its callback, to a sequential scheduler,
 * which runs the network send. The running-order query has no parameters, and the end charge
 * carries the order id. The caller builds the finish request, and its callback is tagged with that
 * request before the send.
 */
package com.peltelin.driver.order_serving.serving.request;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NRunningOrderResponse;

/**
 * The serving requests of an order: the running-order query, the end charge and the finish, queued
 * one after another like the other serving APIs.
 */
public class OrderRequest {

    static final String PATH_RUNNING_ORDER = "dGetRunningOrder/index";
    static final String PATH_END_CHARGE = "dOrderEndCharge/index";

    /** Asks the server for the driver's order still in service. */
    public void execute(final NetCallback<NRunningOrderResponse> callback) {
        // The query sends only its path, with no parameters.
        send(new NetRequest.Builder().setPath(PATH_RUNNING_ORDER).build(), callback);
    }

    public void requestEndCharge(final String oid, final NetCallback<NOrderEndChargeResponse> callback) {
        // The order id goes as the parameter named oid.
        send(new NetRequest.Builder().setPath(PATH_END_CHARGE).addParam("oid", oid).build(), callback);
    }

    public void sendFinishOrder(final NetRequest request, final ResponseCallback<?> callback) {
        // The tag is set before queuing, so it is already in place when the reply reaches the
        // callback.
        callback.requestTag = request;
        send(request, callback);
    }

    private static void send(final NetRequest request, final NetCallback<?> callback) {
        // Every request passes through this one queue, so the sends go out in the order they were
        // asked for.
        Schedulers.executeSequencely(() -> NetClient.getInstance().send(request, callback));
    }
}
