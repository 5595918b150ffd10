/*
 * Counts failures per host in a ConcurrentHashMap, so reports may come from any thread, and logs
 * each report with its running total.
 */
package com.didiglobal.lolly;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps count of the failures of the hosts that HttpDNS resolved.
 */
public final class HttpDnsManager {

    private static final String TAG = "HttpDnsManager";
    private static final HttpDnsManager INSTANCE = new HttpDnsManager();

    private final Map<String, Integer> failures = new ConcurrentHashMap<>();

    private HttpDnsManager() {
    }

    public static HttpDnsManager getInstance() {
        return INSTANCE;
    }

    /** A request to this host, resolved by HttpDNS, failed. */
    public void reportHostFailure(String host, IOException e) {
        if (host == null) {
            return;
        }
        // merge adds 1 atomically and returns the new total: a first failure stores 1 and a third
        // returns 3; nothing here ever resets the counts.
        int count = failures.merge(host, 1, Integer::sum);
        Log.w(TAG, "host " + host + " failed " + count + " time(s): " + e);
    }
}
