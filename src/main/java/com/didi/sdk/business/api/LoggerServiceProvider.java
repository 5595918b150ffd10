package com.didi.sdk.business.api;

/**
 * Writes the app's log lines (console and log files).
 */
public interface LoggerServiceProvider {

    /**
     * @param priority an android.util.Log priority
     * @param tag may be null for a line without a tag
     * @param tr may be null
     */
    void log(int priority, String tag, String msg, Throwable tr);
}
