/*
 * Holds one speech-synthesis event to report, either as a prebuilt Event or as an id, label and
 * attributes.
 */
package com.didi.speechsynthesizer.data;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Map;

/**
 * A speech-synthesis event to report: a prebuilt Event, or an id with its label and attributes.
 */
public class OmegaEvent {

    private final Event event;
    private final String eventId;
    private final String eventLabel;
    private final Map<String, Object> attrs;

    public OmegaEvent(Event event) {
        this(event, null, null, null);
    }

    public OmegaEvent(String eventId, String eventLabel, Map<String, Object> attrs) {
        this(null, eventId, eventLabel, attrs);
    }

    /**
     * Both public constructors go through here, leaving the other form's fields null.
     */
    private OmegaEvent(Event event, String eventId, String eventLabel, Map<String, Object> attrs) {
        this.event = event;
        this.eventId = eventId;
        this.eventLabel = eventLabel;
        this.attrs = attrs;
    }

    public Event getEvent() {
        return event;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    @Override
    public String toString() {
        // A prebuilt event prints as itself; otherwise the id, label and attributes are joined by
        // spaces, and a missing part prints as null.
        return event != null ? event.toString() : eventId + " " + eventLabel + " " + attrs;
    }
}
