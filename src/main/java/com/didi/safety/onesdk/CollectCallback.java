/*
 * With a single method, callers may pass a lambda that takes the CollectResult.
 */
package com.didi.safety.onesdk;

/** Told once, on the UI thread, of the result of a OneSDK session. */
public interface CollectCallback {
    void onResult(CollectResult result);
}
