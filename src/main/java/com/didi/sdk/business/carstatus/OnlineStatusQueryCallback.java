package com.didi.sdk.business.carstatus;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.RpcCallback;

/**
 * 
 * 在线状态查询回调
 * 
 */
class OnlineStatusQueryCallback implements RpcCallback<OnlineStateServiceProvider.GetOnlineStatusResponse> {
    final CarStatusManager owner;

    OnlineStatusQueryCallback(CarStatusManager manager) {
        this.owner = manager;
    }

    /**
     * Any response, including null, goes to OnlineStatusHandler; failures are dropped without a
     * retry, leaving the last known state.
     */
    @Override
    public void onSuccess(String reqId, OnlineStateServiceProvider.GetOnlineStatusResponse resp) {
        OnlineStatusHandler.handleGetOnlineResponse(resp);
    }

    @Override
    public void onFailure(String reqId, BaseNetResponse errInfo) {
    }
}
