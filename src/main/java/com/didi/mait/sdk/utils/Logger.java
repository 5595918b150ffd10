/*
 * Only info and error levels are offered; both forward straight to android.util.Log with the
 * prefixed tag.
 */
package com.didi.mait.sdk.utils;

import android.util.Log;

/**
 * The bundle SDK's log, under the tag "Mait-&lt;tag&gt;".
 */
public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i("Mait-" + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e("Mait-" + tag, msg);
    }
}
