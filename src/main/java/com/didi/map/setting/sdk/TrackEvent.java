/*
 * Collects a named event's attributes through chained put calls, then hands the name and the map
 * to Omega.trackEvent when send is called.
 */
package com.didi.map.setting.sdk;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracking event of the navigation settings: its name and attributes, sent once built.
 */
public class TrackEvent {
    private final String name;
    private final Map<String, Object> attrs = new HashMap<>();

    private TrackEvent(String name) {
        this.name = name;
    }

    public static TrackEvent create(String name) {
        return new TrackEvent(name);
    }

    /**
     * A repeated key overwrites its earlier value, and the map is kept after send, so a second
     * send reports the same attributes again.
     */
    public TrackEvent put(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public void send() {
        Omega.trackEvent(name, attrs);
    }
}
