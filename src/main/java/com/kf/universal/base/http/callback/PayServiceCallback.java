/*
 * Generic result callback of the pay server calls: onSuccess carries the parsed reply, onFail an
 * Error with code and message.
 */
package com.kf.universal.base.http.callback;

import com.kf.universal.base.http.model.Error;

/**
 * Result of a pay server request, delivered on the main thread.
 */
public interface PayServiceCallback<T> {

    void onSuccess(T data);

    void onFail(Error error);
}
