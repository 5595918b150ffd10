/*
 * Static helpers for push code: log puts one shared prefix before each tag and writes the line at
 * info level, and isLinkOnline asks the push client singleton for its connection state.
 */
package com.didi.sdk.foundation.push;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.push.PushClient;

/** The push layer's log, and the state of its long connection. */
public final class PushLog {

    private static final String TAG = "Push -> ";

    private PushLog() {
    }

    public static void log(String tag, String msg) {
        ApiLogger.getInstance().info(TAG + tag, msg);
    }

    /** True while the long connection is up. */
    public static boolean isLinkOnline() {
        return PushClient.getClient().isConnected();
    }
}
