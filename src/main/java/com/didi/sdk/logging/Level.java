/*
 * Severity order used by LogPrinter's ordinal comparison, so reordering the constants changes what
 * gets filtered.
 */
package com.didi.sdk.logging;

/** Log levels, lowest first; a printer writes lines at or above its configured level. */
public enum Level {
    DEBUG, INFO, WARN, ERROR
}
