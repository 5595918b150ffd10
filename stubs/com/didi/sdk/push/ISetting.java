// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push;

/** Settings of the push client. */
public interface ISetting {
    /** Seconds between heartbeats on the long connection. */
    int getHeartbeatSeconds();
}
