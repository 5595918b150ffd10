/*
 * Builds and sends the pull and strive-status requests for one order through the shared NetClient.
 * Both start from orderRequest, which sets the path, the MAIN thread type, and the order's oid and
 * push_token. BroadOrderRequests extends that same builder with its own parameter before sending.
 * The returned handle is opaque here and is only passed back to cancel.
 */
package com.didi.sdk.business.broadorder.request;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/** The broadcast order's server calls; each returns a handle for {@link #cancel}. */
public final class BroadOrderRequester {

    static final String PATH_PULL = "dPullBroadOrder/index";
    static final String PATH_STRIVE_STATUS = "dGetStriveStatus/index";

    private BroadOrderRequester() {
    }

    /** Fetches the detail of a pushed order. */
    public static Object pullOrder(BroadOrder order, NetRequestCallback<BroadOrderPullResponse> callback) {
        return NetClient.getInstance().send(orderRequest(PATH_PULL, order).build(), callback);
    }

    /** Asks whether the order has been strived, and by whom; the reply is read as text. */
    public static Object queryStriveStatus(BroadOrder order, NetRequestCallback<String> callback) {
        return NetClient.getInstance().send(orderRequest(PATH_STRIVE_STATUS, order).build(), callback);
    }

    public static void cancel(Object handle) {
        NetClient.getInstance().cancel(handle);
    }

    /**
     * The order must be non-null, since its fields are read directly; a null oid or token goes to
     * addParam as is.
     */
    static NetRequest.Builder orderRequest(String path, BroadOrder order) {
        return new NetRequest.Builder()
                .setPath(path)
                .setThreadType(ThreadType.MAIN)
                .addParam("oid", order.mOid)
                .addParam("push_token", order.mPushToken);
    }
}
