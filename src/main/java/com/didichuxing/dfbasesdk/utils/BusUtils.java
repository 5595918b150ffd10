/*
 * Static wrapper over one process-wide Otto Bus; ThreadEnforcer.ANY lets register, unregister and
 * post run on any thread, and handlers run on the posting thread.
 */
package com.didichuxing.dfbasesdk.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/** The safety SDKs' event bus (Otto): screens register while they live; events go to them. */
public class BusUtils {

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        BUS.unregister(subscriber);
    }

    public static void post(Object event) {
        BUS.post(event);
    }
}
