/*
 * Two callbacks mark when locating starts and when it stops.
 */
package com.didi.sdk.business.api.listener;

/**
 * Told when locating starts and stops; the registered ones are found through the service loader.
 */
public interface LocationListener {
    void onStarted();

    void onStopped();
}
