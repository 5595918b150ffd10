/*
 * One instance, built on first use, looks up the provider once. getToggle goes through the
 * provider when there is one and otherwise reads the toggle SDK's static Apollo.getToggle, so
 * toggles work with no provider registered.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.Toggle;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Feature toggles from the registered {@link ApolloServiceProvider}; straight from the toggle
 * SDK's store when none is registered.
 */
public final class ToggleService {

    /**
     * Final and set when the instance is built, so a provider registered later is never used.
     */
    private final ApolloServiceProvider delegate = ServiceLoader.load(ApolloServiceProvider.class).get();

    private ToggleService() {
    }

    private static final class Holder {
        static final ToggleService INSTANCE = new ToggleService();
    }

    public static ToggleService getInstance() {
        return Holder.INSTANCE;
    }

    /** The toggle of that name, never null: off when the server sent none. */
    public Toggle getToggle(String name) {
        return delegate != null ? delegate.getToggle(name) : Apollo.getToggle(name);
    }
}
