package com.didi.sdk.foundation.push;

import com.didi.sdk.business.api.ApiLogger;

/**
 * The push layer's log, which also remembers the state of the long connection as last reported
 * to it (online once connected, offline after a disconnect).
 */
public final class PushLog {

    private static final String TAG = "Push -> ";
    private static volatile boolean linkOnline;

    private PushLog() {
    }

    public static void log(String tag, String msg) {
        ApiLogger.getInstance().info(TAG + tag, msg);
    }

    public static void onLinkStateChanged(boolean online) {
        linkOnline = online;
        log("link", online ? "online" : "offline");
    }

    public static boolean isLinkOnline() {
        return linkOnline;
    }
}
