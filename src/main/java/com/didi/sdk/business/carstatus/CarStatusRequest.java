package com.didi.sdk.business.carstatus;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.RpcCallback;
import com.didi.sdk.foundation.net.RpcRequest;
import com.didi.sdk.foundation.net.RpcService;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

class CarStatusRequest {

    private final ThreadType threadType;

    public CarStatusRequest() {
        this(ThreadType.MAIN);
    }

    /**
     * The thread type is passed to each RpcRequest, deciding where the callback runs; the public
     * constructor uses MAIN.
     */
    CarStatusRequest(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * Both requests are queued with executeSequencely, so a query and a set issued in order reach
     * RpcService in that order.
     */
    public void queryOnlineStatus(RpcCallback<OnlineStateServiceProvider.GetOnlineStatusResponse> listener) {
        queryOnlineStatusAsync(listener);
    }

    /**
     * Only online and the callback reach the request; seq, check, expected status, function code
     * and the retry flag are accepted but not sent.
     */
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
            RpcCallback<OnlineStateServiceProvider.SetOnlineStatusResponse> listener
    ) {
        setOnlineStatusAsync(online, listener);
    }

    private void doQueryOnlineStatus(RpcCallback listener) {
        RpcRequest.Builder builder = new RpcRequest.Builder()
                .setApi("dGetOnlineStatus/index")
                .setThreadType(threadType);
        RpcRequest rpc = builder.build();

        RpcService.getInstance()
                .send(rpc, listener);
    }

    private void queryOnlineStatusAsync(
            RpcCallback<OnlineStateServiceProvider.GetOnlineStatusResponse> listener) {
        Schedulers.executeSequencely(() -> doQueryOnlineStatus(listener));
    }

    private void setOnlineStatusAsync(
            @CarStatusManager.OnlineStatus int online,
            RpcCallback<OnlineStateServiceProvider.SetOnlineStatusResponse> listener) {
        Schedulers.executeSequencely(() -> doSetOnlineStatus(online, listener));
    }

    private void doSetOnlineStatus(int online, RpcCallback listener) {
        RpcRequest.Builder builder = new RpcRequest.Builder()
                .setApi("dSetOnlineStatus/index")
                .addParam("online_status", online)
                .setThreadType(this.threadType);
        RpcRequest rpc = builder.build();

        RpcService.getInstance().send(rpc, listener);
    }
}
