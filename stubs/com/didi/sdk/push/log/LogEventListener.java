// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push.log;

/** Told of each event the push client logs. */
public interface LogEventListener {
    void onLogEvent(String event);
}
