/*
 * Immutable settings for LogPrinter, made with Builder. The fields are package-private so
 * LogPrinter reads them directly.
 */
package com.didi.sdk.logging;

import com.didi.sdk.logging.util.Supplier;

import java.io.File;

/** How LogPrinter writes: where, how much, and what goes to the console. */
public final class LoggerConfig {

    final boolean enabled;
    /**
     * The lowest level printed, and lower levels are dropped before any output.
     */
    final Level level;
    /**
     * Size in bytes past which the file is rotated, where 0 or less never rotates.
     */
    final long maxFileSize;
    final int maxFileCount;
    final int cacheSize;
    final boolean consoleEnabled;
    final boolean fileEnabled;
    /**
     * Console lines need this flag as well as enabled and consoleEnabled, so with its default of
     * false nothing reaches Logcat.
     */
    final boolean debugEnabled;
    /**
     * With no folder, no file lines are written.
     */
    final File logDir;
    final String tag;
    /**
     * When set, it is asked on every line and preferred over tag.
     */
    final Supplier<String> tagSupplier;
    /**
     * Its value prefixes the file name. Example: "x_" with printer file name push gives
     * "x_push.txt" under logDir.
     */
    final Supplier<String> pathSupplier;

    private LoggerConfig(Builder b) {
        enabled = b.enabled;
        level = b.level;
        maxFileSize = b.maxFileSize;
        maxFileCount = b.maxFileCount;
        cacheSize = b.cacheSize;
        consoleEnabled = b.consoleEnabled;
        fileEnabled = b.fileEnabled;
        debugEnabled = b.debugEnabled;
        logDir = b.logDir;
        tag = b.tag;
        tagSupplier = b.tagSupplier;
        pathSupplier = b.pathSupplier;
    }

    public static final class Builder {
        private boolean enabled = true;
        private Level level = Level.DEBUG;
        /**
         * The default limit is 10 MiB: 10 × 1024 × 1024 = 10,485,760 bytes.
         */
        private long maxFileSize = 10L * 1024 * 1024;
        private int maxFileCount = 5;
        private int cacheSize;
        private boolean consoleEnabled = true;
        private boolean fileEnabled = true;
        private boolean debugEnabled;
        private File logDir;
        /**
         * Empty by default, so lines show "[]" before the printer tag when no supplier is set.
         */
        private String tag = "";
        private Supplier<String> tagSupplier;
        private Supplier<String> pathSupplier;

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder level(Level level) {
            this.level = level;
            return this;
        }

        public Builder maxFileSize(long maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public Builder maxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder cacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder consoleEnabled(boolean consoleEnabled) {
            this.consoleEnabled = consoleEnabled;
            return this;
        }

        public Builder fileEnabled(boolean fileEnabled) {
            this.fileEnabled = fileEnabled;
            return this;
        }

        public Builder debugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder logDir(File logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder tagSupplier(Supplier<String> tagSupplier) {
            this.tagSupplier = tagSupplier;
            return this;
        }

        public Builder pathSupplier(Supplier<String> pathSupplier) {
            this.pathSupplier = pathSupplier;
            return this;
        }

        /**
         * Copies the builder's current values, so changing the builder afterward does not alter a
         * built config.
         */
        public LoggerConfig build() {
            return new LoggerConfig(this);
        }
    }
}
