package com.didi.sdk.foundation.push.didi;

import com.didi.sdk.push.PushClient;

/** Whether the app's long-connection push is working: on while the push client is connected. */
public final class PushSwitch {

    private PushSwitch() {
    }

    public static boolean isPushEnabled() {
        return PushClient.getClient().isConnected();
    }
}
