/*
 * Callback of NetClient.send; the type argument the implementing class gives T picks how the reply
 * body is decoded.
 */
package com.didi.sdk.foundation.net;

/**
 * The reply of a {@link NetClient} request, decoded into the type this callback's class gives T
 * (BaseNetResponse when raw, the text itself for String). The first argument is the request path.
 */
public interface NetCallback<T> {

    void onSuccess(String path, T response);

    void onFailure(String path, BaseNetResponse response);
}
