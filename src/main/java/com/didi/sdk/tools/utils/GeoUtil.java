/*
 * Computes the haversine distance on a sphere whose radius is the mean earth radius, taking inputs
 * in degrees and returning metres.
 */
package com.didi.sdk.tools.utils;

/** Distances on the earth's surface. */
public final class GeoUtil {

    private static final double EARTH_RADIUS_METERS = 6371008.8;

    private GeoUtil() {
    }

    /** Great-circle (haversine) distance in metres between two WGS-84 points. */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The atan2 of sqrt(a) and sqrt(1 - a) gives the central angle. As a check, one degree of
        // latitude comes out at about 111,195 m.
        return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
