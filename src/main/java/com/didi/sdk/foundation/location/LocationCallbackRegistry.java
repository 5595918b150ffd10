/*
 * Keeps a set of explicitly added LocationListener objects and broadcasts start and stop events to
 * them, then to each LocationListener the SPI ServiceLoader yields. notifyStarted and
 * notifyStopped share notifyListeners, which walks a snapshot of the set, so a listener may add or
 * remove listeners during its callback.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.listener.LocationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A registry manager of location callback register and notify.
 */
class LocationCallbackRegistry {

    /**
     * ConcurrentHashMap backing means adding the same listener twice keeps one entry and adding
     * null throws NullPointerException.
     */
    private final Set<LocationListener> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<LocationListener, Boolean>());

    /**
     * Loaded once when the registry is built; listeners it yields cannot be removed through
     * removeListener.
     */
    private final com.didichuxing.foundation.spi.ServiceLoader<LocationListener> listenerProxy =
            com.didichuxing.foundation.spi.ServiceLoader.load(LocationListener.class);

    void addListener(LocationListener listener) {
        listeners.add(listener);
    }

    void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    void notifyStarted() {
        notifyListeners(true);
    }

    void notifyStopped() {
        notifyListeners(false);
    }

    private void notifyListeners(boolean start) {
        // Copying into an ArrayList fixes the list of recipients before any callback runs.
        for (LocationListener l : new ArrayList<>(listeners)) {
            if (start) {
                l.onStarted();
            } else {
                l.onStopped();
            }
        }

        for (LocationListener l : listenerProxy) {
            if (start) {
                l.onStarted();
            } else {
                l.onStopped();
            }
        }
    }
}
