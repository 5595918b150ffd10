/*
 * Sends the driver's online-status requests: a query to dGetOnlineStatus/index, and a change to
 * dSetOnlineStatus/index that carries online_status. Each public call queues its work through
 * Schedulers.executeSequencely. The queued task builds a NetRequest, sets the stored thread type
 * on it, and hands it to the NetClient singleton with the caller's callback.
 */
package com.didi.sdk.business.carstatus;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

class CarStatusRequest {

    private final ThreadType threadType;

    /**
     * This is the constructor the start-off confirm path uses, so the set-online reply for that
     * path is delivered on the main thread.
     */
    public CarStatusRequest() {
        this(ThreadType.MAIN);
    }

    /**
     * The thread type is passed to each NetRequest, deciding where the callback runs; the public
     * constructor uses MAIN.
     */
    CarStatusRequest(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * Returns before the request is even built; the result reaches the listener later, through
     * NetClient.
     */
    public void queryOnlineStatus(NetCallback<OnlineStateServiceProvider.GetOnlineStatusResponse> listener) {
        queryOnlineStatusAsync(listener);
    }

    public void setOnlineStatus(
            @CarStatusManager.OnlineStatus
            int online,
            @CarStatusManager.ResponseSeq
            int rspSeq,
            boolean check,
            @OnlineStateServiceProvider.ExpectOnlineStatus
            int expectOnlineStatus,
            @OnlineStateServiceProvider.FunctionCode
            int functionCode,
            boolean retryOn918321,
            NetCallback<OnlineStateServiceProvider.SetOnlineStatusResponse> listener
    ) {
        setOnlineStatusAsync(online, listener);
    }

    private void doQueryOnlineStatus(NetCallback listener) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .setPath("dGetOnlineStatus/index")
                .setThreadType(threadType);
        NetRequest rpc = builder.build();

        NetClient.getInstance()
                .send(rpc, listener);
    }

    private void queryOnlineStatusAsync(
            NetCallback<OnlineStateServiceProvider.GetOnlineStatusResponse> listener) {
        // The request is built and sent inside the queued task, so the network call runs on
        // whatever thread Schedulers.executeSequencely uses, not on the caller's thread.
        Schedulers.executeSequencely(() -> doQueryOnlineStatus(listener));
    }

    private void setOnlineStatusAsync(
            @CarStatusManager.OnlineStatus int online,
            NetCallback<OnlineStateServiceProvider.SetOnlineStatusResponse> listener) {
        Schedulers.executeSequencely(() -> doSetOnlineStatus(online, listener));
    }

    private void doSetOnlineStatus(int online, NetCallback listener) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .setPath("dSetOnlineStatus/index")
                .addParam("online_status", online)
                .setThreadType(this.threadType);
        NetRequest rpc = builder.build();

        NetClient.getInstance().send(rpc, listener);
    }
}
