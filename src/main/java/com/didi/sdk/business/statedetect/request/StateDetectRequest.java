/*
 * Sends one request with a fixed path and no parameters through the shared net client, and gives
 * the answer or the failure straight to the caller's callback.
 */
package com.didi.sdk.business.statedetect.request;

import com.didi.sdk.business.statedetect.model.StateDetectResult;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;

/** Asks the server to check whether anything stops the driver from receiving orders. */
public class StateDetectRequest {

    public void request(NetCallback<StateDetectResult> callback) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .setPath("dCheckDriverStatus/index");
        // Nothing is kept here, so each call sends a new request.
        NetClient.getInstance().send(builder.build(), callback);
    }
}
