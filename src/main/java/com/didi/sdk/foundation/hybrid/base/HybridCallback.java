/*
 * Abstract listener for one bridge call, holding the calling page and the Activity it runs on,
 * both fixed at construction; subclasses supply all six hooks, and this base adds no dispatch of
 * its own.
 */
package com.didi.sdk.foundation.hybrid.base;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Told how a call a page made through a bridge module went, on the page's screen: it starts, then
 * succeeds, fails, is cancelled or times out, and finishes.
 */
public abstract class HybridCallback {

    /** The page the call came from. */
    public interface Host {
    }

    protected final Host host;
    protected final Activity activity;

    public HybridCallback(Host host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    public abstract void onStart();

    public abstract void onSuccess(JSONObject result);

    public abstract void onFail(JSONObject result);

    public abstract void onCancel();

    public abstract void onTimeout();

    public abstract void onFinish();
}
