/*
 * Holds one pair of flags shared across the process and created eagerly; volatile makes a value
 * set on one thread visible to reads on any other thread.
 */
package com.didi.sdk.foundation.map;

/**
 * Whether the "200 m before the start / destination" broadcasts were sent on the current trip.
 */
final class ArrivalRecord {
    private static final ArrivalRecord INSTANCE = new ArrivalRecord();

    private volatile boolean startNotified;
    private volatile boolean destinationNotified;

    static ArrivalRecord getInstance() {
        return INSTANCE;
    }

    boolean isStartNotified() {
        return startNotified;
    }

    void setStartNotified(boolean notified) {
        startNotified = notified;
    }

    boolean isDestinationNotified() {
        return destinationNotified;
    }

    void setDestinationNotified(boolean notified) {
        destinationNotified = notified;
    }
}
