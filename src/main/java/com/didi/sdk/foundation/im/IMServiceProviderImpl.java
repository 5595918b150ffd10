/*
 * IM service over the IM engine, which every method fetches anew for the app Context. Session and
 * chat calls are skipped when the order is null or the engine is not started.
 */
package com.didi.sdk.foundation.im;

import android.content.Context;

import com.didi.beatles.im.access.IMEngine;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.IMServiceProvider;

/**
 * Chat with passengers over the IM engine. Creating the service joins the engine to the app's
 * sign-in and order events (ImHelper).
 */
public class IMServiceProviderImpl implements IMServiceProvider {

    public IMServiceProviderImpl() {
        ImHelper.init();
    }

    private static IMEngine engine() {
        return IMEngine.getInstance(AppContextService.getInstance().getContext());
    }

    /** Chat is offered while the engine runs for a signed-in driver. */
    @Override
    public boolean isIMSupported() {
        return engine().isStarted();
    }

    @Override
    public void prepareSession(IMOrderInfo order) {
        if (order != null && isIMSupported()) {
            // The returned session is discarded; opening it here only prepares it.
            engine().openSession(order.getProductId(), order.getOrderId());
        }
    }

    @Override
    public String getSessionId(IMOrderInfo order) {
        // Unlike the other calls, there is no started check: the engine is asked even when
        // stopped.
        return order == null ? null : engine().getSessionId(order.getProductId(), order.getOrderId());
    }

    @Override
    public void openChat(Context context, IMOrderInfo order) {
        if (order == null || !isIMSupported()) {
            return;
        }
        // Opens the order's session and hands that session straight to openChat.
        engine().openChat(context, engine().openSession(order.getProductId(), order.getOrderId()));
    }

    /** The engine's connection state: 1 running for the signed-in driver, 0 stopped. */
    @Override
    public void addIMStatusListener(IMStatusListener listener) {
        // The bound method reference adapts the caller's listener to the engine's listener type.
        engine().addStatusListener(listener::onStatusChanged);
    }
}
