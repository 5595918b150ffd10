/*
 * Sends the order-detail request for one oid through the shared net client and passes the reply,
 * success or failure, straight to the caller's callback. It keeps no state and cannot be
 * instantiated.
 */
package com.peltelin.driver.order_serving;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;

/** Loads one order as the server holds it now (dGetOrderDetail/index, oid). */
public final class OrderServingLoader {

    static final String PATH_ORDER_DETAIL = "dGetOrderDetail/index";

    private OrderServingLoader() {
    }

    public static void load(String oid, NetCallback<OrderDetailResponse> callback) {
        NetClient.getInstance().send(new NetRequest.Builder()
                .setPath(PATH_ORDER_DETAIL)
                .addParam("oid", oid)
                .build(), callback);
    }
}
