/*
 * Contract for the location source, which is started, given an interval, and then read for its
 * last fix, its fix stream and the city of the last fix. Fixes come through the Location view and
 * failures through LocateErrorInfo. A listener only has to implement onLocationChanged, since its
 * error and status hooks default to doing nothing.
 */
package com.didi.sdk.business.api;

/**
 * The device's location: the last fix, fixes as they come, and the city the driver is in.
 */
public interface LocationServiceProvider {

    /** Starts locating. */
    void start();

    /** The last fix, or null before the first. */
    Location getLastLocation();

    /** How often to locate, in milliseconds. */
    void setInterval(long intervalMs);

    void addListener(LocationListener listener);

    void removeListener(LocationListener listener);

    /** The id of the city of the last fix, or null while unknown. */
    String getCityId();

    String getCityName();

    /** One fix. */
    interface Location {
        /** The fix as the locating engine gave it. */
        Object getRawLocation();

        double getLongitude();

        double getLatitude();

        float getAccuracy();

        double getAltitude();

        float getSpeed();

        long getTime();

        long getElapsedRealtime();

        String getProvider();

        int getLocationType();

        float getBearing();

        String getAddress();

        boolean isGpsLocation();
    }

    /** Why a fix failed. */
    class LocateErrorInfo {
        /**
         * Both values are fixed at construction.
         */
        public final int errNo;
        public final String errMessage;

        public LocateErrorInfo(int errNo, String errMessage) {
            this.errNo = errNo;
            this.errMessage = errMessage;
        }
    }

    /** Told of each fix. */
    interface LocationListener {
        void onLocationChanged(Location location);

        default void onLocationError(int errorCode, LocateErrorInfo errorInfo) {
        }

        default void onStatusChanged(String provider, int status, String extras) {
        }
    }

    /** Told the city id once it is known. */
    interface GetCityIdCallback {
        /**
         * Of the two methods, the failure one carries no reason.
         */
        void onSucceedInGetCityId(String cityId);

        void onFailedToGetCityId();
    }

    /**
     * Keeps the fixes that are yet to be reported. The service registry names its
     * implementation; the members come with it.
     */
    interface LocationStore {
    }
}
