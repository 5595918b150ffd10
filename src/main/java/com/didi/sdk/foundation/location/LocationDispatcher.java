/*
 * Receives location SDK callbacks and fans them out to the listeners held by the owning
 * DidiLocationManager. For a new fix, onLocationChanged first lets the owner modify or reject it;
 * a surviving fix may be saved to LastLocationStore, at most once per five minutes, and is then
 * passed to each listener. A rejected fix becomes an error with code -1 routed through
 * onLocationError. All three callbacks walk owner.listeners with an iterator and drop null entries
 * along the way, so dispatch also prunes that collection.
 */
package com.didi.sdk.foundation.location;

import android.os.SystemClock;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.Iterator;

/**
 * Dispatch location result from DIDI SDK.
 */
class LocationDispatcher implements com.didichuxing.bigdata.dp.locsdk.LocationSdkListener {

    /**
     * Supplies modifyLocation and the listener collection that every callback walks.
     */
    final DidiLocationManager owner;

    /**
     * At most one fix is kept every five minutes (compared against elapsedRealtime, in ms).
     */
    private static final long MIN_UPDATE_INTERVAL = 5 * 60 * 1000L;
    /**
     * elapsedRealtime of the last save to LastLocationStore; only isPersistDue changes it.
     */
    private long lastUpdateTime;

    LocationDispatcher(DidiLocationManager owner) {
        this.owner = owner;
        // Zero lets the first location persist once the clock reads at least the interval.
        this.lastUpdateTime = 0L;
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        // The owner may replace the fix or return null, and null is reported as an error instead
        // of being dispatched.
        location = owner.modifyLocation(location);
        if (location != null) {
            DidiLocationManager.logInfo("onLocationChanged lat = " + location.getLatitude()
                    + ", lng = " + location.getLongitude());
            // The save runs before any listener is called, so a listener that throws cannot stop
            // it.
            persistIfDue(location);
            Iterator<com.didichuxing.bigdata.dp.locsdk.LocationSdkListener> iterator = owner.listeners.iterator();
            while (iterator.hasNext()) {
                com.didichuxing.bigdata.dp.locsdk.LocationSdkListener lsn = iterator.next();
                if (lsn == null) {
                    iterator.remove();
                } else {
                    lsn.onLocationChanged(location);
                }
            }
        } else {
            DidiLocationManager.logInfo("onLocationChanged loc err: location is null");
            // Status 0 with error number -1 marks a fix that modifyLocation rejected.
            onLocationError(0, new com.didichuxing.bigdata.dp.locsdk.LocationSdkError(-1));
        }
    }

    @Override
    public void onLocationError(int i, com.didichuxing.bigdata.dp.locsdk.LocationSdkError err) {
        // With a null err the description is only the status and a comma, e.g. "2, ", and
        // listeners still receive the null err.
        String desc = i + ", ";
        if (err != null) {
            desc += err.getErrNo() + ", " + err.getErrMessage();
        }
        DidiLocationManager.logInfo("onLocationError loc err:" + i + " reason:" + desc);
        Iterator<com.didichuxing.bigdata.dp.locsdk.LocationSdkListener> iterator = owner.listeners.iterator();
        while (iterator.hasNext()) {
            com.didichuxing.bigdata.dp.locsdk.LocationSdkListener lsn = iterator.next();
            if (lsn == null) {
                iterator.remove();
            } else {
                lsn.onLocationError(i, err);
            }
        }
    }

    @Override
    public void onStatusUpdate(String provider, int i, String statusString) {
        DidiLocationManager.logInfo("onStatusUpdate: name=" + provider + ", status=" + i + ", desc=" + statusString);
        Iterator<com.didichuxing.bigdata.dp.locsdk.LocationSdkListener> iterator = owner.listeners.iterator();
        while (iterator.hasNext()) {
            com.didichuxing.bigdata.dp.locsdk.LocationSdkListener lsn = iterator.next();
            if (lsn == null) {
                iterator.remove();
            } else {
                lsn.onStatusUpdate(provider, i, statusString);
            }
        }
    }

    private void persistIfDue(DIDILocation location) {
        if (isPersistDue(location)) {
            LastLocationStore.getInstance().save(
                    location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Example: last save at 300000 ms; a fix at 500000 gives 200000 < 300000 and is skipped, while
     * one at 600000 gives exactly 300000, is saved and moves lastUpdateTime to 600000.
     */
    private boolean isPersistDue(DIDILocation location) {
        if (location == null) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        // A skipped fix leaves lastUpdateTime alone, so the window runs from the last actual save
        // rather than the last fix.
        if (now - lastUpdateTime < MIN_UPDATE_INTERVAL) {
            return false;
        }
        lastUpdateTime = now;
        return true;
    }
}
