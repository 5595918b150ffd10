/*
 * Writes SDK messages at info level under one shared tag, with the caller's tag prefixed.
 */
package com.didi.nav.sdk.common.log;

import android.util.Log;

/** The navigation SDK's log. */
public class NavLog {
    public static void log(String tag, String message) {
        Log.i("NavSdk", tag + " " + message);
    }
}
