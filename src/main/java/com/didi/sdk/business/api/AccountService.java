/*
 * A singleton created through its holder class on the first getInstance, which is when the
 * provider is looked up. Each call is then forwarded to that provider.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The driver's account from the registered {@link AccountServiceProvider}; no token and business
 * 0 when none is registered.
 */
public final class AccountService {

    /**
     * Looked up once, so a provider registered later is never seen.
     */
    private final AccountServiceProvider delegate = ServiceLoader.load(AccountServiceProvider.class).get();

    private AccountService() {
    }

    private static final class Holder {
        static final AccountService INSTANCE = new AccountService();
    }

    public static AccountService getInstance() {
        return Holder.INSTANCE;
    }

    public String getAuthToken() {
        return delegate != null ? delegate.getAuthToken() : null;
    }

    public int getBusinessId() {
        return delegate != null ? delegate.getBusinessId() : 0;
    }
}
