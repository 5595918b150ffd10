/*
 * Lets code post named events to the listeners registered under that name, through one shared
 * instance. register creates the name's list on first use, and post calls each listener of that
 * name in registration order on the posting thread. unregister removes one entry.
 */
package com.fennevex.pay.pay.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** FinPay's events by name: each one posted goes to those registered for its name. */
public final class PayEventCenter {
    private static final PayEventCenter INSTANCE = new PayEventCenter();
    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    /** Hears the events of the names it is registered for. */
    public interface Listener {
        void onEvent(String event, Object value);
    }

    private PayEventCenter() {
    }

    public static PayEventCenter getInstance() {
        return INSTANCE;
    }

    public void register(String event, Listener listener) {
        // computeIfAbsent creates the list once per name even when calls run at the same time;
        // registering the same listener twice makes it hear each event twice.
        listeners.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregister(String event, Listener listener) {
        List<Listener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void post(String event, Object value) {
        List<Listener> list = listeners.get(event);
        if (list != null) {
            // CopyOnWriteArrayList iterates over a snapshot, so listeners may unregister during a
            // post without breaking the loop; a name with no list posts nothing.
            for (Listener listener : list) {
                listener.onEvent(event, value);
            }
        }
    }
}
