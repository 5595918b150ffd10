/*
 * Runs a fixed-rate task that, on every tick, moves to the main thread and fetches the running
 * order only while ServingManager reports none. startPolling and stopPolling are synchronized on
 * the single instance.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ServingOrderFetcher;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.concurrent.ScheduledFuture;

/**
 * Polls the driver's running order while the home page asks it to: every {@link #PERIOD_MS} it
 * fetches through {@link ServingOrderFetcher} as long as no order is being served.
 */
public final class OrderListService {

    static final long PERIOD_MS = 10 * 1000L;

    /**
     * Non-null exactly while polling; both public methods read and write it under the instance
     * lock.
     */
    private ScheduledFuture<?> polling;

    private OrderListService() {
    }

    private static final class Holder {
        static final OrderListService INSTANCE = new OrderListService();
    }

    public static OrderListService getInstance() {
        return Holder.INSTANCE;
    }

    /** Starts polling at once; a second call while polling changes nothing. */
    public synchronized void startPolling() {
        if (polling != null) {
            return;
        }
        // fetched on the main thread: the callbacks write the pages' LiveData
        polling = Schedulers.scheduleAtFixedRate(() -> Schedulers.executeOnMainThread(() -> {
            if (ServingManager.getInstance().getServingStatus() == null) {
                ServingOrderFetcher.getInstance().fetch();
            }
        }), 0, PERIOD_MS);
    }

    public synchronized void stopPolling() {
        if (polling != null) {
            // cancel(false) does not interrupt a tick in progress, and a fetch already posted to
            // the main thread may still run once.
            polling.cancel(false);
            polling = null;
        }
    }
}
