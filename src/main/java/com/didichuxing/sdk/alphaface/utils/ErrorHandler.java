/*
 * A single-method callback, so it can be given as a lambda.
 */
package com.didichuxing.sdk.alphaface.utils;

/** Receives the failures the face detector catches on its worker thread. */
public interface ErrorHandler {
    void handleError(Throwable t);
}
