/*
 * Fetches pre-cancel information for an order. fetchPreCancelInfo queues the request through
 * Schedulers.executeSequencely, and requestPreCancelInfo sends oid to dGetPreCancelInfo/index
 * through NetClient, which passes the response to the callback.
 */
package com.peltelin.driver.order_serving.api;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;

public class PreCancelInfoApi {

    public void fetchPreCancelInfo(final String oid, final NetCallback<PreCancelInfoResponse> callback) {
        Schedulers.executeSequencely(() -> requestPreCancelInfo(oid, callback));
    }

    /**
     * The callback is raw here, so only the public method's signature ties it to
     * PreCancelInfoResponse.
     */
    private static void requestPreCancelInfo(final String oid, final NetCallback callback) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .setPath("dGetPreCancelInfo/index")
                .addParam("oid", oid);

        NetClient.getInstance().send(builder.build(), callback);
    }
}
