/*
 * Wraps android.util.Log with a fixed tag; getLogger builds a new instance on every call, so
 * nothing is cached.
 */
package com.didi.greatwall.util.log;

import android.util.Log;

/** A named log of the GreatWall framework. */
public class Logger {

    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void info(String msg) {
        Log.i(name, msg);
    }

    public void debug(String msg) {
        Log.d(name, msg);
    }
}
