// Stand-in for the location SDK's manager (the SDK and the device's positioning are not rebuilt).
// No fix comes by itself: a run or a test hands one to deliverLocation(...) (or an error to
// deliverError(...)), and the manager passes it to every listener registered for updates, as the
// SDK would. Each method says what it does.
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationSdkManager {

    private static LocationSdkManager instance;

    private final List<LocationSdkListener> updateListeners = new CopyOnWriteArrayList<>();
    private final List<LocationSdkListener> onceListeners = new CopyOnWriteArrayList<>();
    private DIDILocation lastKnown;
    private String appId;

    private LocationSdkManager() {
    }

    /** The manager of the process (getInstance). */
    public static synchronized LocationSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationSdkManager();
        }
        return instance;
    }

    /** Stand-in only: a fix arrives; it becomes the last known one and goes to the listeners. */
    public static void deliverLocation(DIDILocation location) {
        LocationSdkManager manager = getInstance((Context) null);
        manager.lastKnown = location;
        List<LocationSdkListener> once = new ArrayList<>(manager.onceListeners);
        manager.onceListeners.clear();
        for (LocationSdkListener l : manager.updateListeners) {
            l.onLocationChanged(location);
        }
        for (LocationSdkListener l : once) {
            l.onLocationChanged(location);
        }
    }

    /** Stand-in only: locating fails with the error number. */
    public static void deliverError(int errNo) {
        LocationSdkManager manager = getInstance((Context) null);
        for (LocationSdkListener l : manager.updateListeners) {
            l.onLocationError(0, new LocationSdkError(errNo));
        }
    }

    /** Stand-in only: forgets listeners and the last fix (between tests). */
    public static synchronized void reset() {
        instance = null;
    }

    /** Requests updates for the listener with the option (requestLocationUpdates). */
    public void requestLocationUpdates(LocationSdkListener listener, DIDILocationUpdateOption option) {
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    /** Requests one fix for the listener (requestLocationUpdateOnce). */
    public void requestLocationUpdateOnce(LocationSdkListener listener, String moduleKey) {
        onceListeners.add(listener);
    }

    /** Stops updates for the listener (removeLocationUpdates). */
    public void removeLocationUpdates(LocationSdkListener listener) {
        updateListeners.remove(listener);
        onceListeners.remove(listener);
    }

    // Called by reflection (DidiLocationManager.removeClientListeners).
    private void removeAllListeners() {
        updateListeners.clear();
        onceListeners.clear();
    }

    /** The last fix delivered (getLastKnownLocation), or null. */
    public DIDILocation getLastKnownLocation() {
        return lastKnown;
    }

    /** True while some listener gets updates (isRunning). */
    public boolean isRunning() {
        return !updateListeners.isEmpty();
    }

    /** Sets the app id. */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Sets the locate strategy (no effect on delivered fixes). */
    public void setLocateStrategy(int strategy) {
    }

    /** Sets whether locating goes on in the background (no effect on delivered fixes). */
    public void setBackgroundLocateEnabled(boolean enabled) {
    }

    /** Sets the coordinate system name (no effect: fixes are delivered as given). */
    public void setCoordinateType(String coordinateName) {
    }

    /** Sets the permission strategy. */
    public void setPermissionStrategy(Config.LocatePermissonStrategy strategy) {
    }

    /** Sets the locate mode (no effect on delivered fixes). */
    public void setLocateMode(int mode) {
    }

    /** Turns on the SDK's debug log (no effect here). */
    public void setDebugLog(boolean debug) {
    }

    /** SDK version. */
    public String getVersion() {
        return "stand-in";
    }

    /** Build branch. */
    public String getBuildBranch() {
        return "stand-in";
    }

    /** Build version. */
    public String getBuildVersion() {
        return "stand-in";
    }
}
