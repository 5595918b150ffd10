package com.didi.sdk.business.carstatus;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;

/**
 * 
 * 在线状态查询回调
 * 
 */
class OnlineStatusQueryCallback implements NetCallback<OnlineStateServiceProvider.GetOnlineStatusResponse> {
    final CarStatusManager owner;

    OnlineStatusQueryCallback(CarStatusManager manager) {
        this.owner = manager;
    }

    /**
     * Any response, including null, goes to CarStateFlavor; failures are dropped without a
     * retry, leaving the last known state.
     */
    @Override
    public void onSuccess(String reqId, OnlineStateServiceProvider.GetOnlineStatusResponse resp) {
        CarStateFlavor.handleGetOnlineResponse(resp);
    }

    @Override
    public void onFailure(String reqId, BaseNetResponse errInfo) {
    }
}
