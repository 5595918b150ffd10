/*
 * Builds the grab request from the order's oid, push token and pull type, adds the page it came
 * from when known, and sends it with the MAIN thread type through the shared NetClient; the
 * returned handle cancels it.
 */
package com.didi.sdk.business.broadorder.strive;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.StriveRequest;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/** Sends the driver's grab of a broadcast order; the reply is read as text by the striver. */
public final class StriveExecutor {

    static final String PATH_STRIVE = "dStriveOrder/index";

    private StriveExecutor() {
    }

    /** Returns a handle for {@link #cancel}. */
    public static Object submit(BroadOrder order, StriveRequest request, NetRequestCallback<String> callback) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .setPath(PATH_STRIVE)
                .setThreadType(ThreadType.MAIN)
                .addParam("oid", order.mOid)
                .addParam("push_token", order.mPushToken)
                .addParam("pull_type", order.mPullType);
        // A null request sends no from parameter at all, whereas BroadOrderViewModel.strive always
        // passes a request, using from 0 as its fallback.
        if (request != null) {
            builder.addParam("from", request.from);
        }
        return NetClient.getInstance().send(builder.build(), callback);
    }

    public static void cancel(Object handle) {
        NetClient.getInstance().cancel(handle);
    }
}
