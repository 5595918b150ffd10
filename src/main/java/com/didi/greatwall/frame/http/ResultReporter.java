/*
 * Forwards the map to LogReporter.report; ComponentFlow builds maps of this shape, with cmd
 * COMPINIT and compName.
 */
package com.didi.greatwall.frame.http;

import com.didi.safety.god.http.LogReporter;

import java.util.Map;

/** Sends a component's init result to the safety SDKs' event log: the event is the map's "cmd", the map its detail. */
public class ResultReporter {

    public static void report(Map result) {
        LogReporter.report(result);
    }
}
