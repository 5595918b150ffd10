/*
 * HybridCallback built from a host and an activity. Its success, failure, cancel, finish, start
 * and timeout hooks all do nothing, so any result routed to it is dropped without a reply.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.app.Activity;

import org.json.JSONObject;

import com.didi.sdk.foundation.hybrid.base.HybridCallback;

class EmptyHybridCallback extends HybridCallback {
    final AbstractHybridModule.CallbackHolder callbackHolder;

    EmptyHybridCallback(AbstractHybridModule.CallbackHolder callbackHolder, HybridCallback.Host host, Activity activity) {
        super(host, activity);
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onFail(JSONObject jSONObject) {
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTimeout() {
    }
}
