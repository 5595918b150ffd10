/*
 * Process-wide holder of the current collection run's id and start time. Every method is
 * synchronized, so start and stop replace both fields together and readers see each change whole.
 */
package com.didi.sdk.foundation.tools;

import java.util.UUID;

/**
 * One run of track collection: start() opens a session with a new id, stop() closes it. Points
 * collected in one run carry the id of that run.
 */
public final class TrackSession {

    private static final TrackSession INSTANCE = new TrackSession();

    private String id;
    private long startTime;

    private TrackSession() {
    }

    public static TrackSession getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        // Calling start while a session is already open replaces its id and time, which begins a
        // new run.
        id = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
    }

    public synchronized void stop() {
        id = null;
        startTime = 0;
    }

    /** The open session's id, or null when none is open. */
    public synchronized String getId() {
        return id;
    }

    /** When the open session began (wall clock), 0 when none is open. */
    public synchronized long getStartTime() {
        return startTime;
    }
}
