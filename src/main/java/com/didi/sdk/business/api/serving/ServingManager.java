/*
 * Process-wide front over the order-serving provider found through the service loader. The
 * provider is looked up once, when the singleton is first built, and every call forwards to it.
 * With no provider, the queries answer false or null, and the setter and launch do nothing. The
 * request, resume and start calls then report onFailure at once to a non-null callback, so a
 * caller with a callback always hears back.
 */
package com.didi.sdk.business.api.serving;

import android.os.Bundle;

import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The served orders through the registered {@link ServingServiceProvider}; nothing is served, and
 * every request fails, when none is registered.
 */
public final class ServingManager {

    /**
     * Looked up once per process, so a provider registered later is never seen; null here sends
     * every method to its fallback branch.
     */
    private final ServingServiceProvider delegate = ServiceLoader.load(ServingServiceProvider.class).get();

    private ServingManager() {
    }

    /**
     * Lazy holder: the instance, and with it the service lookup, is made on the first getInstance
     * call, and JVM class initialisation makes that thread-safe.
     */
    private static final class Holder {
        static final ServingManager INSTANCE = new ServingManager();
    }

    public static ServingManager getInstance() {
        return Holder.INSTANCE;
    }

    /** Told how fetching or starting an order went. */
    public interface ServingCallback {
        void onSuccess(OrderServingStatus status);

        void onFailure();
    }

    public boolean isServing() {
        return delegate != null && delegate.isServing();
    }

    public OrderServingStatus getServingStatus() {
        return delegate != null ? delegate.getServingStatus() : null;
    }

    public void setServingStatus(OrderServingStatus status) {
        if (delegate != null) {
            delegate.setServingStatus(status);
        }
    }

    public OrderServingStatus findOrder(String orderId) {
        // A null id returns null without reaching the provider; the request, resume and start
        // calls pass a null id through unchecked.
        return delegate != null && orderId != null ? delegate.findOrder(orderId) : null;
    }

    public void requestOrder(String orderId, boolean silent, Bundle extras, ServingCallback callback) {
        if (delegate != null) {
            delegate.requestOrder(orderId, silent, extras, callback);
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    public void resumeOrder(String orderId) {
        // Not silent, no extras and no callback, so a failure of this form is never reported to
        // the caller.
        resumeOrder(orderId, false, null, null);
    }

    public void resumeOrder(String orderId, boolean silent, Bundle extras, ServingCallback callback) {
        if (delegate != null) {
            delegate.resumeOrder(orderId, silent, extras, callback);
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    public void startServing(String orderId, boolean silent, ServingCallback callback) {
        if (delegate != null) {
            delegate.startServing(orderId, silent, callback);
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    public void launch(OrderServingStatus order, Bundle extras) {
        if (delegate != null) {
            delegate.launch(order, extras);
        }
    }
}
