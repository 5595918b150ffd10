/*
 * A static slot for the module's log printer: setPrinter replaces it, getPrinter reads it, and
 * null comes back until one is set.
 */
package com.didi.unifylogin.base.config;

import com.didi.unifylogin.base.ninetysixgzeaa.LogPrinter;

/**
 * The sign-in module's log output, as the host app configures it; none by default.
 */
public final class LogProvider {

    /**
     * Volatile, so a printer set on one thread is seen at once by readers on others.
     */
    private static volatile LogPrinter printer;

    private LogProvider() {
    }

    public static void setPrinter(LogPrinter logPrinter) {
        printer = logPrinter;
    }

    public static LogPrinter getPrinter() {
        return printer;
    }
}
