/*
 * Converts share outcomes into a string result that the entrance module passes to JavaScript.
 * Success gives "0", while errors and cancels both give "1". A share start reports nothing, and
 * the numeric arguments are not passed on.
 */
package com.didi.sdk.foundation.hybrid.module;

import com.didi.sdk.business.api.ShareServiceProvider;

import com.didi.onehybrid.ninetysixgzeaa.JsCallback;

class ShareResultCallback implements ShareServiceProvider.ShareCallback {
    final EntranceModule entranceModule;
    final JsCallback jsCallback;

    ShareResultCallback(EntranceModule entranceModule, JsCallback jsCallback) {
        this.entranceModule = entranceModule;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onError(int i, int i2) {
        this.entranceModule.setShareResult("1", this.jsCallback);
    }

    @Override
    public void onSuccess(int i) {
        this.entranceModule.setShareResult("0", this.jsCallback);
    }

    @Override
    public void onCancel(int i) {
        this.entranceModule.setShareResult("1", this.jsCallback);
    }

    @Override
    public void onStart(int i) {
    }
}
