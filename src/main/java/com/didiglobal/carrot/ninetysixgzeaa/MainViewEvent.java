/*
 * Static holder of two module-wide values: a fixed Tracker that passes each event unchanged to
 * Omega.trackEvent, and a Config that any thread may set and read.
 */
package com.didiglobal.carrot.ninetysixgzeaa;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * Holds the tracker and the HttpDNS config of the carrot network module. The tracker reports
 * through Omega; the config stays null (no retry) until the app sets one.
 */
public final class MainViewEvent {

    /** Reports an event of the module. */
    public interface Tracker {
        void trackEvent(String eventId, String label, Map<String, Object> attrs);
    }

    /** The HttpDNS settings the interceptors read. */
    public interface Config {
        boolean isRetryEnabled();
    }

    private static final Tracker TRACKER = new Tracker() {
        @Override
        public void trackEvent(String eventId, String label, Map<String, Object> attrs) {
            Omega.trackEvent(eventId, label, attrs);
        }
    };

    /**
     * Volatile so a value set on one thread is seen by interceptors on others without locking;
     * setConfig(null) returns it to the unset state.
     */
    private static volatile Config config;

    private MainViewEvent() {
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config value) {
        config = value;
    }
}
