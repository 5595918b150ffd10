/*
 * Sends one trip-detail request through the shared NetClient and leaves the reply to the caller's
 * callback.
 */
package com.peltelin.driver.order_serving.tripend.request;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;

/** Asks the server for the trip detail of an order (dGetTripDetail/index). */
public class TripEndRequest {

    static final String PATH_TRIP_DETAIL = "dGetTripDetail/index";

    /** isMine: the driver's own order just served; isTripEnd: asked when the trip has just ended. */
    public void request(String oid, boolean isMine, boolean isTripEnd, NetCallback<NTripDetailResponse> callback) {
        // The two flags go out as integers: isMine true and isTripEnd false send is_mine=1 and
        // is_trip_end=0.
        NetClient.getInstance().send(new NetRequest.Builder()
                .setPath(PATH_TRIP_DETAIL)
                .addParam("oid", oid)
                .addParam("is_mine", isMine ? 1 : 0)
                .addParam("is_trip_end", isTripEnd ? 1 : 0)
                .build(), callback);
    }
}
