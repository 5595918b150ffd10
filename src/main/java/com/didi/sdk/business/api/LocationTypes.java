/*
 * Holds only nested types and cannot be instantiated; a hook's answer is an immutable latitude and
 * longitude pair.
 */
package com.didi.sdk.business.api;

/**
 * A location put in place of the device's fixes (a hook), for testing routes and fences.
 */
public final class LocationTypes {

    private LocationTypes() {
    }

    /** Gives the location to use instead of the device's, or null to use the device's. */
    public interface LocationHook {
        HookedLocationInfo getLocationInfo();
    }

    public static final class HookedLocationInfo {
        public final double latitude;
        public final double longitude;

        /**
         * Stored as given with no range check, so for example a latitude of 91 is accepted.
         */
        public HookedLocationInfo(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
