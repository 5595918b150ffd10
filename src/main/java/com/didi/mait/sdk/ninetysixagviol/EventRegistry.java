/*
 * Keeps one listener per app id in a static concurrent map and forwards dispatched events to it
 * synchronously, on the caller's thread.
 */
package com.didi.mait.sdk.ninetysixagviol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventRegistry {

    public static interface Listener {
        void onEvent(String event, Map<String, Object> params);
    }

    private static Map<String, Listener> listeners = new ConcurrentHashMap<String, Listener>();

    public static void registerListener(String appId, Listener listener) {
        // The first registration wins: a later listener for the same appId is ignored and never
        // replaces it.
        if (listeners.containsKey(appId)) {
            return;
        }
        if (listener == null) {
            return;
        }
        listeners.put(appId, listener);
    }

    public static void dispatchEvent(String appId, String event, Map<String, Object> params) {
        // appId must not be null, since ConcurrentHashMap rejects null keys.
        Listener listener = listeners.get(appId);
        if (listener != null) {
            listener.onEvent(event, params);
        }
    }

}
