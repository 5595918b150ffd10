package com.didi.ph.foundation.net.provider;

import com.didichuxing.kop.callback.ResultCallback;

/**
 * Used to transform the response callback to the their supposed
 * modules.
 */
public interface CallbackTransformer {
    /**
     * Transform the response callback to the their supposed
     * modules.
     *
     * @param rawCb Raw response callback object.
     * @param module The module of the URI.
     * @param method Transformed method.
     * @param <V> The type of the payload of the response.
     * @return The new response callback object.
     */
    <V> ResultCallback<V> transform(ResultCallback<V> rawCb, String module, String
        method);
}
