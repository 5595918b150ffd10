/*
 * Sends the answer to a destination-change request and can cancel that call while it is still in
 * flight. sendReply builds a request against the environment's base URL with the order id, update
 * id, accept status and role. It returns the handle from NetClient.send, and cancel later passes
 * that handle back to NetClient.cancel.
 */
package com.peltelin.driver.order_serving.modifydestination.request;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

public class ModifyDestinationRequest {

    /**
     * 接受、拒绝状态
     */
    public static final int STATUS_ACCEPT = 1;
    public static final int STATUS_REJECT = 2;

    /**
     * 接受、拒绝的身份
     */
    public static final int ROLE_DRIVER = 1;
    public static final int ROLE_PASSENGER = 2;

    /**
     * The status should be one of the STATUS_ constants and the role one of the ROLE_ constants;
     * neither is checked here. Callers keep the returned handle to cancel the request.
     */
    public Object sendReply(String oid, String updateId, int status, int role, NetRequestCallback<ModifyDestinationReplyResponse> callback) {
        // With ThreadType.MAIN the callback is delivered on the main thread, so it can touch views
        // directly.
        NetRequest request = new NetRequest.Builder()
                .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
                .setPath("dUpdateDestReply/index")
                .addParam("oid", oid)
                .addParam("update_id", updateId)
                .addParam("accept_status", status)
                .addParam("role", role)
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetClient.getInstance().send(request, callback);
    }

    public void cancel(Object requestHandle) {
        NetClient.getInstance().cancel(requestHandle);
    }
}
