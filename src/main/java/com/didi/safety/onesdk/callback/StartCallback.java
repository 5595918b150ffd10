/*
 * A single no-argument callback; it carries no details of the capture.
 */
package com.didi.safety.onesdk.callback;

/** Told once capture has started. */
public interface StartCallback {
    void onStarted();
}
