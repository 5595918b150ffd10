/*
 * Funnels every log call into write(), which forwards priority, tag, message and throwable to a
 * LoggerServiceProvider looked up once through the service loader. The many entry points are
 * aliases that differ only in the Android priority they pick (VERBOSE, DEBUG, INFO or ERROR) and
 * in whether they pass a tag or a throwable. Untagged calls pass a null tag. The single instance
 * is built lazily on the first getInstance, so the provider must be registered before the first
 * log call or it is never used.
 */
package com.didi.sdk.business.api;

import android.util.Log;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The app's logger: hands each line to the registered {@link LoggerServiceProvider}; drops it
 * when none is registered.
 */
public final class ApiLogger {

    /**
     * Resolved once, when the holder class initializes. If no provider is registered by then, this
     * stays null and every line is dropped for the life of the process.
     */
    private final LoggerServiceProvider delegate = ServiceLoader.load(LoggerServiceProvider.class).get();

    private ApiLogger() {
    }

    private static final class Holder {
        static final ApiLogger INSTANCE = new ApiLogger();
    }

    public static ApiLogger getInstance() {
        return Holder.INSTANCE;
    }

    private void write(int priority, String tag, String msg, Throwable tr) {
        if (delegate != null) {
            delegate.log(priority, tag, msg, tr);
        }
    }

    public void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public void trace(String msg) {
        write(Log.VERBOSE, null, msg, null);
    }

    public void debug(String msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public void logDebug(String msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public void info(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void info(String tag, String msg, Throwable tr) {
        write(Log.INFO, tag, msg, tr);
    }

    public void logInfo(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void log(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void log(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void log(String tag, String msg, Throwable tr) {
        write(Log.INFO, tag, msg, tr);
    }

    public void logWithTag(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void logKeyValue(String key, String value) {
        // The key travels in the tag slot and the value in the message slot, so a provider sees it
        // as an ordinary tagged INFO line.
        write(Log.INFO, key, value, null);
    }

    public void error(String msg) {
        write(Log.ERROR, null, msg, null);
    }

    /**
     * A call like error("x", null) does not compile: null fits both this overload and
     * error(String, String), so the caller must cast.
     */
    public void error(String msg, Throwable tr) {
        write(Log.ERROR, null, msg, tr);
    }

    public void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void error(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void logError(String msg) {
        write(Log.ERROR, null, msg, null);
    }

    public void logError(String msg, Throwable tr) {
        write(Log.ERROR, null, msg, tr);
    }

    public void logError(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    /**
     * Marks in the log that the app's start has finished.
     */
    public void logStartup() {
        // Always INFO with a null tag, so provider-side filters see it as an untagged line with
        // fixed text.
        write(Log.INFO, null, "startup", null);
    }

    /**
     * Marks in the log that a screen's data changed.
     */
    public void notifyDataChange(String source) {
        write(Log.DEBUG, source, "data changed", null);
    }
}
