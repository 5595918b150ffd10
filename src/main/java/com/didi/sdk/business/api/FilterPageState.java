/*
 * Holds one process-wide flag for being on the filter page, in a singleton built lazily by its
 * holder class.
 */
package com.didi.sdk.business.api;

/**
 * Whether the driver is on the order-filter page, where broadcast orders are not listened to.
 */
public final class FilterPageState {

    /**
     * Volatile, so a write on one thread is seen by reads on other threads without locking.
     */
    private volatile boolean onFilterPage;

    private FilterPageState() {
    }

    private static final class Holder {
        static final FilterPageState INSTANCE = new FilterPageState();
    }

    public static FilterPageState getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isOnFilterPage() {
        return onFilterPage;
    }

    public void setOnFilterPage(boolean onFilterPage) {
        this.onFilterPage = onFilterPage;
    }
}
