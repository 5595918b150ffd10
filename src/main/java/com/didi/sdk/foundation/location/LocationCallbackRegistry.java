package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A registry manager of location callback register and notify.
 */
class LocationCallbackRegistry {

    /**
     * A concurrent set lets listeners be added or removed while notifications run, and ignores
     * duplicates.
     */
    private final Set<LocationApi.LocationListener> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<LocationApi.LocationListener, Boolean>());

    private final com.didichuxing.foundation.spi.ServiceLoader<LocationApi.LocationListener> listenerProxy =
            com.didichuxing.foundation.spi.ServiceLoader.load(LocationApi.LocationListener.class);

    void addListener(LocationApi.LocationListener listener) {
        listeners.add(listener);
    }

    void removeListener(LocationApi.LocationListener listener) {
        listeners.remove(listener);
    }

    void notifyStarted() {
        notifyListeners(true);
    }

    void notifyStopped() {
        notifyListeners(false);
    }

    private void notifyListeners(boolean start) {
        // Iterates over a snapshot, so a listener that unregisters itself during the callback does
        // not affect this pass.
        for (LocationApi.LocationListener l : new ArrayList<>(listeners)) {
            if (start) {
                l.onStarted();
            } else {
                l.onStopped();
            }
        }

        // Listeners in the proxy are notified after the directly registered ones, with the same
        // start or stop event.
        for (LocationApi.LocationListener l : listenerProxy) {
            if (start) {
                l.onStarted();
            } else {
                l.onStopped();
            }
        }
    }
}
