/*
 * Called on the main thread after a fetch changed the stored toggle list.
 */
package com.didichuxing.apollo.sdk.observer;

/**
 * Told each time the toggles change (a fetch brought new values).
 */
public interface OnToggleStateChangeListener {
    void onStateChanged();
}
