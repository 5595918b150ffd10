/*
 * The same reply contract as NetCallback under other method names, handled by NetClient's second
 * send overload.
 */
package com.didi.sdk.foundation.net;

/**
 * Like {@link NetCallback}, under the names onReceiveResponse and onReceiveError.
 */
public interface NetRequestCallback<T> {

    void onReceiveResponse(String path, T response);

    void onReceiveError(String path, BaseNetResponse response);
}
