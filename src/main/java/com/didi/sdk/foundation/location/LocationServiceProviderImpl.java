/*
 * Adapts the location SDK, through DidiLocationManager, to the app's LocationServiceProvider.
 * start() attaches one FixListener and starts locating. Each fix is wrapped, cached in memory, and
 * then passed to every registered listener; SDK errors and status changes are passed on the same
 * way. getLastLocation() prefers the cache and falls back to the manager's last fix. City
 * questions go to CityIdManager, and LocationChangeListener attaches CityIdManager's refresh
 * listener when locating starts and removes it when locating stops.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption.IntervalMode;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkListener;
import com.didichuxing.bigdata.dp.locsdk.LocationSdkError;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's location service over the location SDK: start() begins locating, each fix is kept in
 * memory and handed to the listeners, and the city of the driver comes from CityIdManager.
 */
public class LocationServiceProviderImpl implements LocationServiceProvider {

    /** Intervals up to this many milliseconds locate often (BATTERY_SAVE); longer ones seldom. */
    static final long FREQUENT_INTERVAL_MS = 5000L;

    private final InMemoryLocationCache cache = new InMemoryLocationCache();
    private final LocationCallbackRegistry registry = new LocationCallbackRegistry();
    /**
     * A copy-on-write set lets a listener be added or removed while a fix is being delivered
     * without breaking the loop, and a listener added twice is kept once.
     */
    private final Set<LocationListener> listeners = new CopyOnWriteArraySet<>();
    private final LocationSdkListener fixListener = new FixListener();

    @Override
    public void start() {
        DidiLocationManager manager = DidiLocationManager.getInstance();
        // This is read before startLocate(), so registry listeners hear that locating started only
        // from the call that actually started it, not from repeat calls.
        boolean wasStarted = manager.isStarted();
        manager.addListener(fixListener);
        manager.startLocate();
        if (!wasStarted) {
            registry.notifyStarted();
        }
    }

    /** The last fix while it is fresh, else the SDK's last fix, else null. */
    @Override
    public Location getLastLocation() {
        if (cache.isValid()) {
            return cache.getLocation();
        }
        DIDILocation location = DidiLocationManager.getInstance().getModifiedLocation();
        return location == null ? null : new DidiLocationWrapper(location);
    }

    @Override
    public void setInterval(long intervalMs) {
        // Example: 3000 ms or exactly 5000 ms selects BATTERY_SAVE; 10000 ms selects
        // MORE_BATTERY_SAVE.
        DidiLocationManager.getInstance().updateLocateFrequency(
                intervalMs <= FREQUENT_INTERVAL_MS ? IntervalMode.BATTERY_SAVE : IntervalMode.MORE_BATTERY_SAVE);
    }

    @Override
    public void addListener(LocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /** The kept city id, or null while none is known. */
    @Override
    public String getCityId() {
        String cityId = CityIdManager.getInstance().getNewCityId();
        // An empty id from the manager is returned to callers as null.
        return cityId.isEmpty() ? null : cityId;
    }

    @Override
    public String getCityName() {
        return CityIdManager.getInstance().getCityName();
    }

    private final class FixListener implements LocationSdkListener {
        @Override
        public void onLocationChanged(DIDILocation location) {
            DidiLocationWrapper fix = new DidiLocationWrapper(location);
            // The cache is updated before the listeners run, so a listener that calls
            // getLastLocation() already sees this fix.
            cache.setLocation(fix);
            for (LocationListener l : listeners) {
                l.onLocationChanged(fix);
            }
        }

        @Override
        public void onLocationError(int index, LocationSdkError err) {
            // A null SDK error reaches the listeners as a null LocateErrorInfo.
            LocateErrorInfo info = err == null ? null : new LocateErrorInfo(err.getErrNo(), err.getErrMessage());
            for (LocationListener l : listeners) {
                l.onLocationError(index, info);
            }
        }

        @Override
        public void onStatusUpdate(String provider, int status, String desc) {
            for (LocationListener l : listeners) {
                l.onStatusChanged(provider, status, desc);
            }
        }
    }

    /**
     * Told when locating starts: from then the first fix refreshes the driver's city; stopping
     * takes that back.
     */
    public static class LocationChangeListener implements com.didi.sdk.business.api.listener.LocationListener {
        @Override
        public void onStarted() {
            LocationService.getInstance().addListener(CityIdManager.getInstance().refreshListener);
        }

        @Override
        public void onStopped() {
            // Removing the same shared refreshListener instance undoes the add made in
            // onStarted().
            LocationService.getInstance().removeListener(CityIdManager.getInstance().refreshListener);
        }
    }
}
