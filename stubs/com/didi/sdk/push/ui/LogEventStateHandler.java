// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push.ui;

import com.didi.sdk.push.log.LogEventListener;

/** Keeps the last push event, for a status display. */
public class LogEventStateHandler implements LogEventListener {
    private static volatile String lastEvent;

    @Override
    public void onLogEvent(String event) {
        lastEvent = event;
    }

    public static String getLastEvent() {
        return lastEvent;
    }
}
