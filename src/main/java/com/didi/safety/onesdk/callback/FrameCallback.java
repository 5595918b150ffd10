/*
 * A single callback; any Throwable, errors included, arrives here.
 */
package com.didi.safety.onesdk.callback;

/** Hears a capture failure that reaches the detect controller as a throwable. */
public interface FrameCallback {
    void onFailure(Throwable th);
}
