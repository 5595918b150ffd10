/*
 * Fetches trip details for an order. fetchTripInfo queues the request through
 * Schedulers.executeSequencely, and requestTripInfo sends oid to dOrderTripInfo/index through
 * NetClient, whose callback receives the NTripInfoResponse.
 */
package com.peltelin.driver.order_serving.api;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

public class TripInfoApi {

    public void fetchTripInfo(final String oid, final NetCallback<NTripInfoResponse> callback) {
        Schedulers.executeSequencely(() -> requestTripInfo(oid, callback));
    }

    private static void requestTripInfo(final String oid, final NetCallback callback) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .setPath("dOrderTripInfo/index")
                .addParam("oid", oid);

        NetClient.getInstance().send(builder.build(), callback);
    }
}
