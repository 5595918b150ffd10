/*
 * Writes the speech SDK's log lines through android.util.Log at verbose, debug, warning and error
 * level.
 */
package com.didi.speechsynthesizer.publicutility;

import android.util.Log;

/**
 * The speech SDK's log, under the tag "DidiSpeech" unless a tag is given.
 */
public final class SpeechLogger {

    private static final String TAG = "DidiSpeech";

    private SpeechLogger() {
    }

    public static void logV(String msg) {
        Log.v(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logD(String tag, String msg) {
        // A given tag is appended to the base tag, so "net" logs under DidiSpeech-net.
        Log.d(TAG + "-" + tag, msg);
    }

    public static void logW(String msg) {
        Log.w(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
