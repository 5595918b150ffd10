/*
 * Sink for the info and debug messages that LogManager forwards.
 */
package com.didichuxing.ninetysixpzxnz.ninetysixpzxnz;

public interface Logger {
    void logInfo(String key);
    void logDebug(String key);
}
