/*
 * Runs one polling pass on the loop thread, then reposts itself after intervalSeconds, so it
 * repeats until stop or pause removes it from the handler.
 */
package com.didi.nav.sdk.driver.psglocation;

import com.didi.nav.sdk.common.log.NavLog;

class LoopRunnable implements Runnable {

    final PassengerLocationManager manager;

    LoopRunnable(PassengerLocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.stopped) {
            return;
        }
        NavLog.log("PassengerLocationManager", ",PassengerLocationRunnable loop start ");
        if (manager.requester != null) {
            PassengerLocationApi.LocationProvider locationProvider = manager.locationProvider;
            // The request receives the provider's current list, or null when no provider is set;
            // the reply comes back later through a new LocationResultCallback.
            manager.requester.requestPassengerLocations(locationProvider != null ? locationProvider.getLocations() : null,
                    new LocationResultCallback(this));
        }
        if (manager.loopHandler != null) {
            try {
                // The next pass is scheduled even when requester is null; for example 5 seconds
                // becomes 5000 ms, and 0 reposts at once.
                manager.loopHandler.postDelayed(this, manager.intervalSeconds * 1000L);
            } catch (Exception e) {
                //ignore
            }
        }
    }
}
