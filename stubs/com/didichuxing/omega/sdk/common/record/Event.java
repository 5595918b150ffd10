/*
 * Stand-in for the tracking SDK's event record (the tracking server is not rebuilt): an event id,
 * a label and its attributes.
 */
package com.didichuxing.omega.sdk.common.record;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private final String eventId;
    private String label = "";
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    public Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void putAttr(String key, Object value) {
        attrs.put(key, value);
    }

    public void putAllAttrs(Map<String, ?> values) {
        if (values != null) {
            attrs.putAll(values);
        }
    }

    /** Records the network type; the stand-in has no network state, so it records "unknown". */
    public void putNetType() {
        attrs.put("net_type", "unknown");
    }

    @Override
    public String toString() {
        return "Event{" + eventId + ", " + label + ", " + attrs + "}";
    }
}
