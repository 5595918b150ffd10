/*
 * Keeps a {start, end} pair of wall-clock milliseconds per interceptor class name in the stat;
 * onStart stores end as -1 and onEnd fills it in.
 */
package com.didiglobal.rabbit.stat;

import okhttp3.Interceptor;

/**
 * Records on a call's stat when each interceptor started and ended (ms); a call without a stat
 * records nothing.
 */
public final class InterceptorStat {

    private InterceptorStat() {
    }

    public static void onStart(Interceptor interceptor, RequestStat stat) {
        if (stat != null) {
            // Keyed by class name, so a second run of the same class overwrites the earlier pair.
            stat.interceptorTimes.put(interceptor.getClass().getName(), new long[]{System.currentTimeMillis(), -1});
        }
    }

    public static void onEnd(Interceptor interceptor, RequestStat stat) {
        if (stat == null) {
            return;
        }
        long[] times = stat.interceptorTimes.get(interceptor.getClass().getName());
        if (times != null) {
            times[1] = System.currentTimeMillis();
        }
    }
}
