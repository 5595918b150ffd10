/*
 * Tagged log printers that share one static LoggerConfig, set by initialize. Each call filters by
 * level, optionally echoes to Logcat, and appends a formatted line to a per-name file that rotates
 * by size. A class-wide lock serializes the file work across all printers.
 */
package com.didi.sdk.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to files under the configured folder: the printer of file name "push" appends
 * to "<logDir>/<path>push.txt", where path is the path supplier's value (empty when none). A file
 * past maxFileSize is renamed to "...-1.txt" (replacing an older one) and a new file begun. Lines
 * read "time LEVEL [globalTag][tag] message". Lines go to the console only when the config is
 * enabled and console and debug output are on; before initialize nothing is printed.
 */
public final class LogPrinter {

    /**
     * Volatile so a config set on one thread is seen by printers on other threads. It is null
     * until initialize runs, and every line is dropped until then.
     */
    private static volatile LoggerConfig config;

    private final String tag;
    private final String fileName;

    private LogPrinter(String tag, String fileName) {
        this.tag = tag;
        this.fileName = fileName;
    }

    public static void initialize(Context context, LoggerConfig loggerConfig) {
        config = loggerConfig;
    }

    public static LogPrinter getPrinter(String tag, String fileName) {
        return new LogPrinter(tag, fileName);
    }

    public void debug(String msg) {
        print(Level.DEBUG, msg);
    }

    public void info(String msg) {
        print(Level.INFO, msg);
    }

    public void warn(String msg) {
        print(Level.WARN, msg);
    }

    public void error(String msg) {
        print(Level.ERROR, msg);
    }

    private void print(Level level, String msg) {
        // Read once so the whole line uses one config, even if initialize runs meanwhile.
        LoggerConfig c = config;
        // Example: with level WARN, DEBUG (0) and INFO (1) fall below WARN (2) and are dropped.
        if (c == null || level.ordinal() < c.level.ordinal()) {
            return;
        }
        // enabled switches the console only; file lines are written whatever it says
        if (c.enabled && c.consoleEnabled && c.debugEnabled) {
            Log.println(priority(level), tag, msg);
        }
        if (c.fileEnabled && c.logDir != null) {
            writeLine(c, level, msg);
        }
    }

    private void writeLine(LoggerConfig c, Level level, String msg) {
        // A tag supplier, when set, wins over the fixed tag and is asked again on every line.
        String globalTag = c.tagSupplier != null ? c.tagSupplier.get() : c.tag;
        String path = c.pathSupplier != null ? c.pathSupplier.get() : null;
        // A new SimpleDateFormat is made per line because that class is not thread-safe and this
        // code runs outside the lock.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level + " [" + (globalTag == null ? "" : globalTag) + "][" + tag + "] " + msg + "\n";
        // One lock for all printers, so lines to the same file do not interleave and rotation does
        // not race a write.
        synchronized (LogPrinter.class) {
            if (!c.logDir.exists() && !c.logDir.mkdirs()) {
                return;
            }
            File file = new File(c.logDir, (path == null ? "" : path) + fileName + ".txt");
            // A limit of 0 or less turns rotation off. Example: when push.txt is past the limit,
            // the old file becomes push.txt-1.txt and this line starts a new push.txt.
            if (c.maxFileSize > 0 && file.length() > c.maxFileSize) {
                File backup = new File(file.getPath() + "-1.txt");
                if (backup.exists()) {
                    backup.delete();
                }
                file.renameTo(backup);
            }
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(line);
            } catch (IOException e) {
                Log.w("LogPrinter", "cannot write " + file, e);
            }
        }
    }

    private static int priority(Level level) {
        switch (level) {
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARN:
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }
}
