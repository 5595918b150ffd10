/*
 * Fans one running-order query out to many listeners. Callers register callbacks on the singleton,
 * and fetch hands the Source the internal dispatcher rather than any single callback. The
 * dispatcher forwards each result to every registered callback, and with no Source it reports
 * onFailed itself.
 */
package com.didi.sdk.business.api.serving;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Asks the server whether the driver has a running order, through the registered {@link Source},
 * and tells every registered {@link Callback} how it went: the order id, no order, or a failure.
 */
public final class ServingOrderFetcher {

    /** Told of each fetch: onSuccess with the running order's id, onFinish when there is none. */
    public interface Callback {
        void onSuccess(String orderId);

        void onFinish();

        void onFailed();
    }

    /** Sends the running-order query and reports its result to the fetcher's callbacks. */
    public interface Source {
        void fetch(Callback result);
    }

    /**
     * Copy-on-write, so a callback can register while the dispatcher iterates, even from another
     * thread; being a set, the same callback is told only once per result.
     */
    private final CopyOnWriteArraySet<Callback> callbacks = new CopyOnWriteArraySet<>();
    private final Callback dispatcher = new Callback() {
        @Override
        public void onSuccess(String orderId) {
            for (Callback callback : callbacks) {
                callback.onSuccess(orderId);
            }
        }

        @Override
        public void onFinish() {
            for (Callback callback : callbacks) {
                callback.onFinish();
            }
        }

        @Override
        public void onFailed() {
            for (Callback callback : callbacks) {
                callback.onFailed();
            }
        }
    };

    private ServingOrderFetcher() {
    }

    private static final class Holder {
        static final ServingOrderFetcher INSTANCE = new ServingOrderFetcher();
    }

    public static ServingOrderFetcher getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * There is no unregister, so a callback stays registered for the life of the process.
     */
    public void register(Callback callback) {
        callbacks.add(callback);
    }

    /** One query; a failure when no source is registered. */
    public void fetch() {
        // Looked up on every fetch, unlike ServingManager's provider, so a source registered after
        // startup is still picked up.
        Source source = ServiceLoader.load(Source.class).get();
        if (source != null) {
            source.fetch(dispatcher);
        } else {
            dispatcher.onFailed();
        }
    }
}
