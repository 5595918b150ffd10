/*
 * Builds a two-part text: a process line, which has nothing after the label when no application is
 * given, then the Log.getStackTraceString output on the following lines.
 */
package com.peltelin.driver.util;

import android.app.Application;
import android.util.Log;

/** Formats a throwable for the crash report: the process name, then the stack trace. */
public final class ThrowableFormatter {
    private ThrowableFormatter() {
    }

    public static String format(Application application, Throwable th) {
        String process = application != null ? application.getApplicationInfo().processName : "";
        return "process: " + process + "\n" + Log.getStackTraceString(th);
    }
}
