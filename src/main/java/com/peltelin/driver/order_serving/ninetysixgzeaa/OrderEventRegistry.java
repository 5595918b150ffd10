/*
 * Keeps the process-wide listener list shared by every OrderEventBus caller and delivers each
 * event to all listeners in the order they were added.
 */
package com.peltelin.driver.order_serving.ninetysixgzeaa;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class OrderEventRegistry {
    /**
     * Copy-on-write lets dispatch iterate a snapshot, so listeners added or removed during a
     * callback don't disturb the loop. Adding a listener twice makes it run twice, and remove
     * drops one occurrence.
     */
    private static final List<OrderEventListener> listeners = new CopyOnWriteArrayList<>();

    static void addListener(OrderEventListener listener) {
        listeners.add(listener);
    }

    static void removeListener(OrderEventListener listener) {
        listeners.remove(listener);
    }

    static void dispatch(OrderEvent event) {
        for (OrderEventListener listener : listeners) {
            if (listener != null) {
                listener.onOrderEvent(event);
            }
        }
    }
}
