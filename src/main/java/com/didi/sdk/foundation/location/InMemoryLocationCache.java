/*
 * Holds the latest location in memory with the elapsedRealtime moment it was stored, so callers
 * can ask whether it is still fresh. setLocation stamps the time, logs only when the fix's own
 * timestamp changed, replaces the fix and derives the GPS-only flag from it. reset clears that
 * flag but keeps the location, so isValid is unaffected by it.
 */
package com.didi.sdk.foundation.location;

import android.os.SystemClock;

import com.didi.sdk.business.api.LocationServiceProvider;

/**
 * A container class for {@link #location}, which is used in memory.
 */
final class InMemoryLocationCache {
    /**
     * A stored fix stays valid for 35 seconds of elapsedRealtime after the last setLocation.
     */
    public static final long MAX_AGE_MS = 35000L;

    private LocationServiceProvider.Location location;
    private long updateTime; // SystemClock.elapsedRealtime()

    /**
     * Volatile so another thread sees the newest flag; location and updateTime are plain fields.
     */
    private volatile boolean gpsOnly = false;

    public void setLocation(LocationServiceProvider.Location location) {
        // Stamped before the filter, so a repeated delivery of the same fix still refreshes the
        // freshness window; a null argument throws only after this stamp.
        this.updateTime = SystemClock.elapsedRealtime();
        //再判断是过滤条件
        if ((null == this.location) || (location.getTime() != this.location.getTime())) {
            // A fix whose getTime equals the held one, such as a repeated delivery, is stored but
            // not logged.
            LocationLogger.log("onLocationChanged: "
                    + location.getProvider() + ", " + location.getTime()
                    + "(" + location.getLongitude() + "," + location.getLatitude() + ")"
                    + ", updateTime = " + updateTime);
        }

        this.location = location;
        gpsOnly = location.isGpsLocation();
    }

    public void reset() {
        LocationLogger.log("CachedLocation reset");
        gpsOnly = false;
    }

    /**
     * Example: stored at 100000 ms and checked at 135000 gives 35000 <= 35000, so valid; at 135001
     * it is stale.
     */
    public boolean isValid() {
        return (location != null)
                && (SystemClock.elapsedRealtime() - updateTime <= MAX_AGE_MS);
    }

    public boolean isGpsOnly() {
        return gpsOnly;
    }

    public LocationServiceProvider.Location getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "KfLocationInMemory{"
                + "latestLocation=" + location
                + ", updateTime=" + updateTime
                + '}';
    }
}
