package com.didi.sdk.foundation.hybrid.module;

import android.os.Bundle;

import com.didi.sdk.business.api.OnlineStateServiceProvider;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.HybridHelper;

/**
 * One-shot listener that unregisters itself on any outcome. Only offline results reach the page: 0
 * on success, -1 on failure. Online outcomes are consumed silently.
 */
class DriverOutStateListener implements OnlineStateServiceProvider.OnlineStateListener {
    final RequestModule requestModule;
    final JsCallback jsCallback;

    DriverOutStateListener(RequestModule requestModule, JsCallback jsCallback) {
        this.requestModule = requestModule;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onOfflineSuccess(boolean z, Bundle bundle) {
        HybridHelper.removeOnlineStateListener(this);
        this.requestModule.callBackToJsForDriverOut(0, this.jsCallback);
    }

    @Override
    public void onOnlineSuccess(boolean z, Bundle bundle) {
        HybridHelper.removeOnlineStateListener(this);
    }

    @Override
    public void onOfflineFail(boolean z) {
        HybridHelper.removeOnlineStateListener(this);
        this.requestModule.callBackToJsForDriverOut(-1, this.jsCallback);
    }

    @Override
    public void onOnlineFail(boolean z) {
        HybridHelper.removeOnlineStateListener(this);
    }
}
