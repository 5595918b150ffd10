/*
 * Logs one warning per failed request; for example report("route", 2) writes "route failed, type
 * 2".
 */
package com.didi.nav.sdk.driver.utils;

import android.util.Log;

/** Reports a failed navigation-service request: the request's name and the kind (1 transport, 2 reply). */
public class RequestErrorReporter {
    public static void report(String request, int type) {
        Log.w("NavRequestError", request + " failed, type " + type);
    }
}
