/*
 * Keeps one counter pair per trace type, created on first request and shared afterwards; a pair
 * reads back as sent, a dash, then failed, so 12 sent and 3 failed give "12-3".
 */
package com.didi.vdr.trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Per trace type, how many batches were sent and how many failed, kept as "<sent>-<failed>".
 */
final class TraceCounterStore {

    private static final Map<String, TraceCounterStore> STORES = new HashMap<>();

    private long passCount;
    private long failCount;

    /**
     * Synchronized on the class, so two threads asking for a new type get the same instance.
     */
    static synchronized TraceCounterStore forType(String traceType) {
        TraceCounterStore store = STORES.get(traceType);
        if (store == null) {
            store = new TraceCounterStore();
            STORES.put(traceType, store);
        }
        return store;
    }

    synchronized String getCountPair() {
        return passCount + "-" + failCount;
    }

    synchronized void setCountPair(long passCount, long failCount) {
        this.passCount = passCount;
        this.failCount = failCount;
    }
}
