/*
 * An abstract base for NetCallback, where subclasses still implement both reply methods
 * themselves.
 */
package com.peltelin.driver.order_serving.serving.request;

import com.didi.sdk.foundation.net.NetCallback;

/**
 * A reply callback of the serving requests that knows which request it answers (requestTag, set
 * when the request is sent).
 */
public abstract class ResponseCallback<T> implements NetCallback<T> {

    /**
     * OrderRequest.sendFinishOrder sets this from the same package. It stays null for a callback
     * that is never sent that way.
     */
    protected Object requestTag;
}
