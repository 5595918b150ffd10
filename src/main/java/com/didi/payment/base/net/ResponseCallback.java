/*
 * Generic over the body type, so one interface serves both parsed and raw responses.
 */
package com.didi.payment.base.net;

/** Hears a wallet request's body (a JSONObject or the raw string, as the request asked) or its error. */
public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(HttpError error);
}
