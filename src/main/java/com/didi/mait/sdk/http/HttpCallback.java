package com.didi.mait.sdk.http;

/**
 * Hears the outcome of one request of the bundle SDK: the reply, or the failure.
 */
public interface HttpCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception e);
}
