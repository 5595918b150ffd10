/*
 * Adapts the location stream to point collection. PointCollector receives each fix as a location
 * callback, wraps the fix's raw engine object in a FeePoint and hands that to the subclass's
 * collect.
 */
package com.didi.sdk.business.api;

/**
 * Point collection on the location stream: a collector hears each fix as a point to keep.
 */
public final class CollectApi {

    private CollectApi() {
    }

    /** One collected point: the fix as the locating engine gave it. */
    public static final class FeePoint {
        private final Object location;

        public FeePoint(Object location) {
            this.location = location;
        }

        public Object getLocation() {
            return location;
        }
    }

    /** Hands each fix of the location stream to collect() as a point. */
    public abstract static class PointCollector implements BusinessCallbacks.LocationCallback {

        @Override
        public void onLocationChanged(LocationServiceProvider.Location location) {
            // A null fix is passed on as a null point, so collect implementations must accept
            // null.
            collect(location != null ? new FeePoint(location.getRawLocation()) : null);
        }

        public abstract void collect(FeePoint point);
    }
}
