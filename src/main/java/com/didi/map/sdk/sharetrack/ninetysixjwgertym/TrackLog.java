/*
 * Writes tagged log lines to a logback printer and, when enabled, to Android logcat. A single
 * threshold is read from an Apollo toggle when the class loads and is not read again afterwards.
 * The printer gets a line only when the line's level is at or above that threshold. Logcat ignores
 * the threshold and depends only on setLogcatEnabled.
 */
package com.didi.map.sdk.sharetrack.ninetysixjwgertym;

import android.util.Log;

import com.didi.sdk.logging.LogPrinter;
import com.didichuxing.apollo.sdk.Apollo;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

public class TrackLog {
    private static final String LEVEL_SWITCH_KEY = "KfShareTrackLog_bamai_log_level";
    private static final int LEVEL_DEBUG = 3;
    private static final int LEVEL_INFO = 4;
    private static final int LEVEL_WARN = 5;
    private static final int LEVEL_ERROR = 6;

    /**
     * False by default, so nothing reaches logcat until setLogcatEnabled(true) is called.
     */
    private static volatile boolean logcatEnabled;
    private static LogPrinter logger;

    private static int level;

    static {
        logger = LogPrinter.getPrinter("logback", "maprouter2");
        com.didichuxing.apollo.sdk.IToggle toggle = Apollo.getToggle(LEVEL_SWITCH_KEY);
        if (toggle.allow()) {
            // Uses the experiment's "level" parameter, defaulting to LEVEL_INFO. With level 5, d
            // and i calls skip the printer while w and e still reach it.
            level = (Integer) toggle.getExperiment().getParam("level",LEVEL_INFO);
        }else {
            level = LEVEL_INFO;
        }
    }

    public static void d(String tag, String message) {
        log(LEVEL_DEBUG,tag,message);
    }

    public static void i(String tag, String message) {
        log(LEVEL_INFO,tag,message);
    }

    public static void e(String tag, String message) {
        log(LEVEL_ERROR,tag,message);
    }

    public static void w(String tag, String message) {
        log(LEVEL_WARN,tag,message);
    }

    public static void e(String tag, Throwable tr) {
        CharArrayWriter buffer = new CharArrayWriter();
        // A null message is appended as the text "null", and the stack trace is written after it
        // in the same buffer.
        buffer.append(tr.getMessage());
        PrintWriter pw = new PrintWriter(buffer);
        tr.printStackTrace(pw);
        pw.close();
        log(LEVEL_ERROR,tag,buffer.toString());
    }

    /**
     * Any level other than the four constants falls to default and is dropped.
     */
    private static void log(int messageLevel, String key, String message) {
        switch (messageLevel) {
            case LEVEL_DEBUG:
                if (messageLevel >= level) {
                    logger.debug("D/[" + key + "] : " + message);
                }
                if (logcatEnabled) {
                    Log.d(key, message);
                }
                break;
            case LEVEL_INFO:
                if (messageLevel >= level) {
                    logger.info("I/[" + key + "] : " + message);
                }
                if (logcatEnabled) {
                    Log.i(key, message);
                }
                break;
            case LEVEL_WARN:
                if (messageLevel >= level) {
                    logger.warn("W/[" + key + "] : " + message);
                }
                if (logcatEnabled) {
                    Log.w(key, message);
                }
                break;
            case LEVEL_ERROR:
                if (messageLevel >= level) {
                    logger.error("E/[" + key + "] : " + message);
                }
                if (logcatEnabled) {
                    Log.e(key, message);
                }
                break;
            default:
                break;
        }
    }

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }
}
