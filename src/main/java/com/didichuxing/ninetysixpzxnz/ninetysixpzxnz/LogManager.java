/*
 * Process-wide singleton that forwards info and debug messages to an optional Logger; while no
 * logger is set, or after it is set to null, messages are dropped.
 */
package com.didichuxing.ninetysixpzxnz.ninetysixpzxnz;

public class LogManager {

    private Logger logger;

    /**
     * The holder defers creating the instance until the first getInstance call, and class loading
     * guards that initialization.
     */
    private static class Holder {
        private static LogManager INSTANCE = new LogManager();
    }

    private LogManager() {
    }

    public static LogManager getInstance() {

        return Holder.INSTANCE;

    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void logDebug(String key) {
        if (logger != null) logger.logDebug(key);
    }

    public void logInfo(String key) {
        if (logger != null) logger.logInfo(key);
    }
}
