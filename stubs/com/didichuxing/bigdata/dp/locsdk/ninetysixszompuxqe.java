// Stand-in for the location SDK's manager (the SDK and the device's positioning are not rebuilt).
// No fix comes by itself: a run or a test hands one to deliverLocation(...) (or an error to
// deliverError(...)), and the manager passes it to every listener registered for updates, as the
// SDK would. The SDK's own method names are kept; each says what it does.
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ninetysixszompuxqe {

    private static ninetysixszompuxqe instance;

    private final List<ninetysixlnhos> updateListeners = new CopyOnWriteArrayList<>();
    private final List<ninetysixlnhos> onceListeners = new CopyOnWriteArrayList<>();
    private DIDILocation lastKnown;
    private String appId;

    private ninetysixszompuxqe() {
    }

    /** The manager of the process (getInstance). */
    public static synchronized ninetysixszompuxqe ninetysixpzxnz(Context context) {
        if (instance == null) {
            instance = new ninetysixszompuxqe();
        }
        return instance;
    }

    /** Stand-in only: a fix arrives; it becomes the last known one and goes to the listeners. */
    public static void deliverLocation(DIDILocation location) {
        ninetysixszompuxqe manager = ninetysixpzxnz((Context) null);
        manager.lastKnown = location;
        List<ninetysixlnhos> once = new ArrayList<>(manager.onceListeners);
        manager.onceListeners.clear();
        for (ninetysixlnhos l : manager.updateListeners) {
            l.ninetysixpzxnz(location);
        }
        for (ninetysixlnhos l : once) {
            l.ninetysixpzxnz(location);
        }
    }

    /** Stand-in only: locating fails with the error number. */
    public static void deliverError(int errNo) {
        ninetysixszompuxqe manager = ninetysixpzxnz((Context) null);
        for (ninetysixlnhos l : manager.updateListeners) {
            l.ninetysixpzxnz(0, new ninetysixyofjxy(errNo));
        }
    }

    /** Stand-in only: forgets listeners and the last fix (between tests). */
    public static synchronized void reset() {
        instance = null;
    }

    /** Requests updates for the listener with the option (requestLocationUpdates). */
    public void ninetysixpzxnz(ninetysixlnhos listener, DIDILocationUpdateOption option) {
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    /** Requests one fix for the listener (requestLocationUpdateOnce). */
    public void ninetysixpzxnz(ninetysixlnhos listener, String moduleKey) {
        onceListeners.add(listener);
    }

    /** Stops updates for the listener (removeLocationUpdates). */
    public void ninetysixpzxnz(ninetysixlnhos listener) {
        updateListeners.remove(listener);
        onceListeners.remove(listener);
    }

    // Called by reflection (DidiLocationManager.removeClientListeners).
    private void removeAllListeners() {
        updateListeners.clear();
        onceListeners.clear();
    }

    /** The last fix delivered (getLastKnownLocation), or null. */
    public DIDILocation ninetysixqfuyp() {
        return lastKnown;
    }

    /** True while some listener gets updates (isRunning). */
    public boolean ninetysixjwgertym() {
        return !updateListeners.isEmpty();
    }

    /** Sets the app id. */
    public void ninetysixgwscu(String appId) {
        this.appId = appId;
    }

    /** Sets the locate strategy (no effect on delivered fixes). */
    public void ninetysixgzeaa(int strategy) {
    }

    /** Sets whether locating goes on in the background (no effect on delivered fixes). */
    public void ninetysixgzeaa(boolean enabled) {
    }

    /** Sets the coordinate system name (no effect: fixes are delivered as given). */
    public void ninetysixjwgertym(String coordinateName) {
    }

    /** Sets the permission strategy. */
    public void ninetysixpzxnz(Config.LocatePermissonStrategy strategy) {
    }

    /** Sets the locate mode (no effect on delivered fixes). */
    public void ninetysixpzxnz(int mode) {
    }

    /** Turns on the SDK's debug log (no effect here). */
    public void ninetysixpzxnz(boolean debug) {
    }

    /** SDK version. */
    public String ninetysixpzxnz() {
        return "stand-in";
    }

    /** Build branch. */
    public String ninetysixgwscu() {
        return "stand-in";
    }

    /** Build version. */
    public String ninetysixgzeaa() {
        return "stand-in";
    }
}
