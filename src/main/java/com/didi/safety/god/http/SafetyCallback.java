/*
 * deliver and deliverFailure are the two entry points, and each call runs exactly one of onSuccess
 * or onFailure. Both are final, so subclasses only decide what to do with the outcome.
 */
package com.didi.safety.god.http;

import java.io.IOException;

/**
 * The outcome of a capture-page call: onSuccess with the service's result when its code is
 * 100000, else onFailure with the service's code and message ({@link #NETWORK_ERROR} when no
 * answer came). The result, if any, stays in {@link #result} for a failure handler to read.
 */
public abstract class SafetyCallback<R extends SafetyResponse2<T>, T> {

    public static final int SUCCESS = 100000;
    public static final int NETWORK_ERROR = -1;

    public T result;

    public abstract void onSuccess(T result);

    public abstract void onFailure(int code, String msg);

    protected boolean isNetworkError(int code) {
        return code == NETWORK_ERROR;
    }

    public final void deliver(R response) {
        // A missing envelope and a missing data part both count as a network error. The message is
        // the gateway's apiMsg when an envelope did arrive.
        if (response == null || response.data == null) {
            onFailure(NETWORK_ERROR, response == null ? "empty response" : response.apiMsg);
            return;
        }
        // Stored before the code check, so any code other than SUCCESS still leaves the result
        // readable. A network error leaves result as it was.
        result = response.data.result;
        if (response.data.code == SUCCESS) {
            onSuccess(result);
        } else {
            onFailure(response.data.code, response.data.message);
        }
    }

    public final void deliverFailure(IOException e) {
        // A null exception gives an empty message, still reported as NETWORK_ERROR.
        onFailure(NETWORK_ERROR, e == null ? "" : e.getMessage());
    }
}
