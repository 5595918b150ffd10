/*
 * Listens to the driver's online state and reports the outcome of an offline request to JavaScript
 * through the request module. Each of the four callbacks first removes this listener from
 * HybridHelper. Going offline reports 0 and an intercepted end-off reports -1. Coming online and
 * an intercepted start-off report nothing to JavaScript.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.os.Bundle;

import com.didi.sdk.business.api.OnlineStateServiceProvider;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;
import com.didi.sdk.foundation.hybrid.HybridHelper;

class DriverOutStateListener implements OnlineStateServiceProvider.InterceptListener {
    final RequestModule requestModule;
    final JsCallback jsCallback;

    DriverOutStateListener(RequestModule requestModule, JsCallback jsCallback) {
        this.requestModule = requestModule;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onOffline(boolean z, Bundle bundle) {
        HybridHelper.removeOnlineStateListener(this);
        this.requestModule.callBackToJsForDriverOut(0, this.jsCallback);
    }

    @Override
    public void onOnline(boolean z, Bundle bundle) {
        HybridHelper.removeOnlineStateListener(this);
    }

    @Override
    public void onEndOffIntercepted(boolean z) {
        HybridHelper.removeOnlineStateListener(this);
        this.requestModule.callBackToJsForDriverOut(-1, this.jsCallback);
    }

    @Override
    public void onStartOffIntercepted(boolean z) {
        HybridHelper.removeOnlineStateListener(this);
    }
}
