/*
 * Read fresh on every call, never cached: true only while the push client singleton reports its
 * connection up.
 */
package com.didi.sdk.foundation.push.didi;

import com.didi.sdk.push.PushClient;

/**
 * Whether orders can be pushed to the driver now: on while the push client holds its long
 * connection, so the foreground notification then reads "connected".
 */
public final class PushSwitch {

    private PushSwitch() {
    }

    public static boolean isPushEnabled() {
        return PushClient.getClient().isConnected();
    }
}
