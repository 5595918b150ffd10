/*
 * Forwards chat calls to the registry's IMServiceProvider, resolved once when the holder builds
 * the singleton, and with no provider answers unsupported and a null session id while prepare and
 * open do nothing.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Chat through the registered {@link IMServiceProvider}; not supported when none is registered.
 */
public final class IMServiceApi {

    private final IMServiceProvider delegate = ServiceLoader.load(IMServiceProvider.class).get();

    private IMServiceApi() {
    }

    private static final class Holder {
        static final IMServiceApi INSTANCE = new IMServiceApi();
    }

    public static IMServiceApi getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isIMSupported() {
        // Short-circuits, so the provider is asked only when present; false also when the provider
        // itself says no.
        return delegate != null && delegate.isIMSupported();
    }

    public void prepareSession(IMServiceProvider.IMOrderInfo order) {
        if (delegate != null) {
            delegate.prepareSession(order);
        }
    }

    public String getSessionId(IMServiceProvider.IMOrderInfo order) {
        return delegate != null ? delegate.getSessionId(order) : null;
    }

    /**
     * The caller's context goes to the provider unchanged; nothing checks it here.
     */
    public void openChat(Context context, IMServiceProvider.IMOrderInfo order) {
        if (delegate != null) {
            delegate.openChat(context, order);
        }
    }
}
