/*
 * Subclasses receive either the decoded reply of type T or a failure code with its message.
 */
package com.didichuxing.diface.utils.http;

/** The outcome of one face-SDK request: the decoded reply, or a failure code and message. */
public abstract class AbsHttpCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailed(int code, String message);
}
