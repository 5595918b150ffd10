/*
 * Static helper with no instances; refresh() only starts LocationService, which does nothing when
 * that service has no provider.
 */
package com.didi.sdk.business.api;

/**
 * The app's location request: refresh() asks the location service to locate again with the
 * interval last set, starting it when it is not running.
 */
public final class LocationRequestManager {

    private LocationRequestManager() {
    }

    public static void refresh() {
        LocationService.getInstance().start();
    }
}
