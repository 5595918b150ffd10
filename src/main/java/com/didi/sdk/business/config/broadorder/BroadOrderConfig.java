/*
 * Registered through AutoService as a ConnectionEvent, so it is found at runtime by message type
 * 22. When such a push arrives, it asks ConfigService to update the server configuration.
 */
package com.didi.sdk.business.config.broadorder;

import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.ServerConfigHolder;
import com.didi.sdk.business.api.ninetysixgzeaa.ConnectionEvent;
import com.didichuxing.foundation.spi.annotation.AutoService;

/**
 * Refreshes the configuration when a connection event of type 22 arrives.
 */
@AutoService(value = ConnectionEvent.class)
public final class BroadOrderConfig implements ConnectionEvent {
    @Override
    public void handlePushMsg(String conn) throws Exception {
        // The conn payload is never read. The cast gives the null argument the
        // ServerConfigHolder.Callback type, so no callback object is passed in.
        ConfigService.getInstance().getServerConfig()
                .update((ServerConfigHolder.Callback) null);
    }

    @Override
    public int getMsgType() {
        return 22;
    }
}
