/*
 * Stores one timeout in a volatile field that setTimeout replaces, so a write on one thread is
 * visible to other threads.
 */
package com.didi.sdk.business.api;

/**
 * The home page's configuration: the timeout, in milliseconds, that the page gives its requests
 * (long while online, 10 s while offline).
 */
public final class PageConfigService {

    /**
     * Starts at 10 000 ms, the offline value, until setTimeout is called.
     */
    private volatile long timeoutMillis = 10 * 1000L;

    private PageConfigService() {
    }

    private static final class Holder {
        static final PageConfigService INSTANCE = new PageConfigService();
    }

    public static PageConfigService getInstance() {
        return Holder.INSTANCE;
    }

    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
