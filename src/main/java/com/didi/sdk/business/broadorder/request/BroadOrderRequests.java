/*
 * Sends a refusal for one order by extending BroadOrderRequester's shared builder with one_key. It
 * also forwards strive-status queries and cancels, so refuse-side callers need only this class.
 */
package com.didi.sdk.business.broadorder.request;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequestCallback;

/** The refuse calls of a broadcast order; each returns a handle for {@link #releaseRequest}. */
public final class BroadOrderRequests {

    static final String PATH_REFUSE = "dRefuseBroadOrder/index";

    private BroadOrderRequests() {
    }

    /** oneKey: refused with the one-tap refuse button rather than by letting the card time out. */
    public static Object submitRefuse(BroadOrder order, boolean oneKey,
                                      NetRequestCallback<BroadOrderRefuseResponse> callback) {
        // one_key goes out as 1 for a button refuse and 0 for a timeout, beside the oid and
        // push_token the shared builder adds.
        return NetClient.getInstance().send(BroadOrderRequester.orderRequest(PATH_REFUSE, order)
                .addParam("one_key", oneKey ? 1 : 0).build(), callback);
    }

    public static Object queryStriveStatus(BroadOrder order, NetRequestCallback<String> callback) {
        return BroadOrderRequester.queryStriveStatus(order, callback);
    }

    /**
     * Makes the same call as BroadOrderRequester.cancel, so a handle from either class can be
     * released here.
     */
    public static void releaseRequest(Object handle) {
        NetClient.getInstance().cancel(handle);
    }
}
