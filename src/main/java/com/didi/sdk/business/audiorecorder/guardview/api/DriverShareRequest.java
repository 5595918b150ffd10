/*
 * Builds a request for the trip-share path with the order id as oid and sends it through the
 * shared net client. The callback is typed to ShareResponse, whose data holds the title, content
 * and url the share callback reads.
 */
package com.didi.sdk.business.audiorecorder.guardview.api;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;

/** Asks the server for the share link of a trip, to send to the driver's contacts. */
public class DriverShareRequest {

    /** Returns the request handle, for {@link NetClient#cancel}. */
    public Object requestShare(String orderId, NetCallback<ShareResponse> callback) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .setPath("dTripShare/index")
                .addParam("oid", orderId);
        return NetClient.getInstance().send(builder.build(), callback);
    }

    /**
     * errno and errmsg come from BaseNetResponse; a null data is treated as a failure by the share
     * callback.
     */
    public static class ShareResponse extends BaseNetResponse {
        public ShareInfo data;
    }

    public static class ShareInfo {
        public String title;
        public String content;
        public String url;
    }
}
