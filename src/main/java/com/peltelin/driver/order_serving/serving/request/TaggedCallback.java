/*
 * Turns both NetCallback outcomes into one onResponse call, so a subclass handles a single path
 * and checks only for null.
 */
package com.peltelin.driver.order_serving.serving.request;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;

/**
 * A reply callback that knows the order it asks about (tag); every outcome comes to
 * onResponse, a request that got no reply as null.
 */
public abstract class TaggedCallback<T> implements NetCallback<T> {

    protected final String tag;

    /**
     * The tag is fixed when the callback is made, and nothing here reads it.
     */
    protected TaggedCallback(String tag) {
        this.tag = tag;
    }

    public abstract void onResponse(T response);

    @Override
    public void onSuccess(String path, T response) {
        onResponse(response);
    }

    @Override
    public void onFailure(String path, BaseNetResponse response) {
        // Every failure arrives as null, whatever response the network layer passed, and the path
        // is dropped on both paths.
        onResponse(null);
    }
}
