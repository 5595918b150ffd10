/*
 * Hands out name-tagged loggers that forward info lines to the app's ApiLogger. Each call creates
 * a new Logger.
 */
package com.didi.sdk.log;

import com.didi.sdk.business.api.ApiLogger;

/** Named loggers over the app log. */
public final class Loggers {

    private Loggers() {
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public static final class Logger {
        private final String name;

        Logger(String name) {
            this.name = name;
        }

        /** Logs the message, formatted with the arguments when there are any. */
        public void log(String format, Object... args) {
            // With no arguments the text is logged as given, so a stray % is not read as a format
            // specifier.
            ApiLogger.getInstance().info(name, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }
}
