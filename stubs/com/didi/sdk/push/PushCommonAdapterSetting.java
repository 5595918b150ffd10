// Stand-in for the push SDK (not rebuilt); registered by the app's service registry.
package com.didi.sdk.push;

/** The default push settings: a heartbeat every 30 seconds. */
public class PushCommonAdapterSetting implements ISetting {
    @Override
    public int getHeartbeatSeconds() {
        return 30;
    }
}
