/*
 * Rejects NaN, the exact pair (0, 0) and anything beyond ±90 latitude or ±180 longitude; the range
 * edges themselves count as valid.
 */
package com.didi.sdk.tools.utils;

public final class LatLngUtil {

    private LatLngUtil() {
    }

    /** A coordinate inside the valid ranges and not the (0, 0) a missing fix reports. */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            return false;
        }
        // Only the pair with both values zero fails, so (0, 12.5) on the equator is kept.
        if (latitude == 0 && longitude == 0) {
            return false;
        }
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }
}
