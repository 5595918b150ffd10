/*
 * A single, eagerly made instance is the only way in. unregister checks with EventBus's default
 * bus first, so an object that never subscribed is never passed to the bus's unregister.
 */
package com.peltelin.driver.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus, for pages that subscribe to it.
 */
public final class EventHelper {

    private static final EventHelper INSTANCE = new EventHelper();

    private EventHelper() {
    }

    public static EventHelper getInstance() {
        return INSTANCE;
    }

    /** Stops delivering events to the subscriber; one never registered is left as it is. */
    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
