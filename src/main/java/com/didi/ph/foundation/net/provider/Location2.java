package com.didi.ph.foundation.net.provider;

/**
 * A geographical location.
 */
public interface Location2 {

    /**
     * @return latitude.
     */
    double getLatitude();

    /**
     * @return longitude.
     */
    double getLongitude();
}
