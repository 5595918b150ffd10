/*
 * Writes debug lines under the caller's tag only while ReaderConfig.verbose or
 * ReaderConfig.debugMode is true, and writes warnings for throwables under defaultTag.
 */
package com.veltefen.idocr.reader;

import android.util.Log;

/** Reader log lines, written only while ReaderConfig.verbose or debugMode is set. */
public class LogUtil {

    public static final String defaultTag = "VeltefenReader";
    public static final String md5Tag = "VeltefenMd5";

    public static void log(String message, String tag) {
        if (ReaderConfig.verbose || ReaderConfig.debugMode) {
            Log.d(tag, message);
        }
    }

    /**
     * Unlike log(String, String), this checks no config flag, so a throwable is always written as
     * a warning under defaultTag.
     */
    public static void log(Throwable t) {
        Log.w(defaultTag, t);
    }
}
