/*
 * Holds only WayPoint, an immutable latitude and longitude pair that serves as a stop in place
 * choosing and navigation; NaviModel itself cannot be instantiated.
 */
package com.didi.sdk.business.api;

/**
 * Points of a navigation.
 */
public final class NaviModel {

    private NaviModel() {
    }

    /** A point to drive to or through. */
    public static class WayPoint {
        public final double lat;
        public final double lng;

        public WayPoint(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
