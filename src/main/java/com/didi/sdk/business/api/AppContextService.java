/*
 * Each getter forwards to the AppEnv implementation. getTopActivity maps to AppEnv.getActivity, so
 * a null result can mean either that no provider is registered or that no activity is on top.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The app's application, context and top activity, from the registered {@link AppEnv}; null when
 * none is registered.
 */
public final class AppContextService {

    /**
     * Looked up once, on the first getInstance. A provider registered later is never seen, and
     * every getter then keeps returning null.
     */
    private final AppEnv delegate = ServiceLoader.load(AppEnv.class).get();

    private AppContextService() {
    }

    private static final class Holder {
        static final AppContextService INSTANCE = new AppContextService();
    }

    public static AppContextService getInstance() {
        return Holder.INSTANCE;
    }

    public Application getApplication() {
        return delegate != null ? delegate.getApplication() : null;
    }

    public Context getContext() {
        return delegate != null ? delegate.getContext() : null;
    }

    public FragmentActivity getTopActivity() {
        return delegate != null ? delegate.getActivity() : null;
    }
}
