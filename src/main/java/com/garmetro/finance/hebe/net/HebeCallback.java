/*
 * Result callback for every ContractApi request. At most one of its methods runs per request.
 */
package com.garmetro.finance.hebe.net;

/**
 * Reply of one request: onSuccess for errorCode 0, onFailure for another code, onError when no
 * reply came. Called on the main thread.
 */
public interface HebeCallback<T> {
    void onSuccess(T result);

    void onFailure(T result);

    void onError();
}
