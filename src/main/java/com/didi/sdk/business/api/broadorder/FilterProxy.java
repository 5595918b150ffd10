/*
 * Singleton front for the registered order filter, built the same lazy way as the broad-order
 * service proxy. With no filter registered, every order is rejected and both getters yield null.
 */
package com.didi.sdk.business.api.broadorder;

import com.didi.sdk.business.api.broadorder.model.FilterConfig;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.service.ServiceFactory;

/**
 * Forwards to the registered {@link BroadOrderFilter}; answers false or null when none is registered.
 */
public final class FilterProxy implements BroadOrderFilter {

    private final BroadOrderFilter delegate;

    private FilterProxy() {
        super();
        delegate = ServiceFactory.create(BroadOrderFilter.class).get();
    }

    /**
     * Initialized on the first getInstance call, so the lookup in the constructor runs once and
     * its result, null or not, stays for the rest of the process.
     */
    private static final class FilterProxyHolder {
        static final FilterProxy INSTANCE = new FilterProxy();
    }

    public static final FilterProxy getInstance() {
        return FilterProxyHolder.INSTANCE;
    }

    @Override
    public final boolean accepts(Object contortedOrder) {
        return delegate != null && delegate.accepts(contortedOrder);
    }

    @Override
    public final DriverOrderFilterType getFilterType() {
        return delegate != null ? delegate.getFilterType() : null;
    }

    @Override
    public final FilterConfig getOption() {
        return delegate != null ? delegate.getOption() : null;
    }
}
