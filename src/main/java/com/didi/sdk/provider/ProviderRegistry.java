/*
 * Holds one process-wide ContextInfoProvider in a lazily loaded holder singleton; callers set the
 * provider, then read it back, getting null until it is set.
 */
package com.didi.sdk.provider;

public class ProviderRegistry {
    private ContextInfoProvider provider;

    private ProviderRegistry() {
    }

    public final static ProviderRegistry getInstance() {
        return SingletonHolder.instance;
    }

    public ContextInfoProvider getProvider() {
        return provider;
    }

    public void setProvider(ContextInfoProvider provider) {
        this.provider = provider;
    }

    private static class SingletonHolder {
        private final static ProviderRegistry instance = new ProviderRegistry();
    }
}
