/*
 * Writes info and error messages to the Android log under the shared OmegaKeys SDK tag.
 */
package com.didichuxing.afanty.common.utils;

import android.util.Log;

public class FeedbackLog {

    public static void info(String message) {
        Log.i(OmegaKeys.omegaSdkTag, message);
    }

    public static void error(String message) {
        Log.e(OmegaKeys.omegaSdkTag, message);
    }
}
