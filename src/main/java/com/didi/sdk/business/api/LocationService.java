/*
 * Front for the registry's LocationServiceProvider, resolved once when the holder builds the
 * singleton. Without a provider every call does nothing or returns null or 0. Coordinates are read
 * from the provider's last fix on each call, so getLatitude and getLongitude may read two
 * different fixes if a new one lands between the calls.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The device's location from the registered {@link LocationServiceProvider}; no fix when none is
 * registered.
 */
public final class LocationService {

    private final LocationServiceProvider delegate = ServiceLoader.load(LocationServiceProvider.class).get();

    private LocationService() {
    }

    private static final class Holder {
        static final LocationService INSTANCE = new LocationService();
    }

    public static LocationService getInstance() {
        return Holder.INSTANCE;
    }

    /** Runs the permission check on the page's main thread while the page is alive; a finished page drops it. */
    public void checkPermission(Activity activity, Runnable check) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise; the
        // activity's state is read only when the task runs, so a page finished meanwhile drops the
        // check.
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                check.run();
            }
        });
    }

    public void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    public LocationServiceProvider.Location getLastLocation() {
        return delegate != null ? delegate.getLastLocation() : null;
    }

    /** The latitude of the last fix, 0 before the first. */
    public double getLatitude() {
        LocationServiceProvider.Location location = getLastLocation();
        // 0 is also a real latitude, so a 0 here does not prove there is no fix; getLastLocation
        // returning null does.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        LocationServiceProvider.Location location = getLastLocation();
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * Passed through unchecked, so zero or negative values reach the provider as given.
     */
    public void setInterval(long intervalMs) {
        if (delegate != null) {
            delegate.setInterval(intervalMs);
        }
    }

    public void addListener(LocationServiceProvider.LocationListener listener) {
        if (delegate != null) {
            delegate.addListener(listener);
        }
    }

    public void removeListener(LocationServiceProvider.LocationListener listener) {
        if (delegate != null) {
            delegate.removeListener(listener);
        }
    }

    public String getCityId() {
        return delegate != null ? delegate.getCityId() : null;
    }

    public String getCityName() {
        return delegate != null ? delegate.getCityName() : null;
    }
}
