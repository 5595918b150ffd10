/*
 * Holds the settings a cache run needs: filter, engine, prefetch results, HTTP client, call,
 * strategy, event handler, id source and push state. They are set through the nested Builder,
 * which gives every field except the call a fallback object. The key prefix is a static field, so
 * every config shares one value instead of each holding its own.
 */
package com.didiglobal.rabbit.cache;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class CacheConfig {

    private CacheFilter filter;
    private CacheEngine engine;
    private PrefetchResults prefetchResults;
    private OkHttpClient client;
    private Call response;
    private CacheStrategy strategy;
    private EventHandler eventHandler;
    private Identifiable identifiable;
    private PushState pushState;

    /**
     * Static, so one value serves every CacheConfig; each new Builder resets it, and
     * setCacheKeyPrefix overwrites it for all configs at once.
     */
    public static String cacheKeyPrefix = "";

    /**
     * Built during class initialization after cacheKeyPrefix is assigned, so it holds all the
     * fallback objects and an OkHttpClient of its own.
     */
    public static final CacheConfig DEFAULT_CONFIG = new Builder().build();

    /**
     * Private so that instances come only from Builder, which writes the fields directly.
     */
    private CacheConfig() {
    }

    public CacheFilter getFilter() {
        return filter;
    }

    public CacheEngine getEngine() {
        return engine;
    }

    public PrefetchResults getPrefetchResults() {
        return prefetchResults;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public Identifiable getIdentifiable() {
        return identifiable;
    }

    public Call getResponse() {
        return response;
    }

    public CacheStrategy getStrategy() {
        return strategy;
    }

    public PushState getPushState() {
        return pushState;
    }

    public static class Builder {

        CacheConfig config;

        /**
         * Gives every field except response a fallback, so a config built with no setters has a
         * filter that accepts no URL and a strategy whose shouldCache is false; response stays
         * null until setResponse is called.
         */
        public Builder() {
            config = new CacheConfig();
            config.filter = CacheFilter.REJECT_ALL;
            config.engine = CacheEngine.NOOP;
            config.prefetchResults = PrefetchResults.EMPTY;
            config.client = new OkHttpClient();
            config.strategy = CacheStrategy.DEFAULT;
            config.eventHandler = EventHandler.NOOP;
            config.identifiable = Identifiable.DEFAULT;
            config.pushState = PushState.NONE;
            // Resets the shared prefix, so creating a Builder undoes a prefix set through an
            // earlier one; call setCacheKeyPrefix after constructing the builder.
            cacheKeyPrefix = "";
        }

        public Builder setFilter(CacheFilter filter) {
            config.filter = filter;
            return this;
        }

        public Builder setEngine(CacheEngine engine) {
            config.engine = engine;
            return this;
        }

        public Builder setPrefetchResults(PrefetchResults prefetchResults) {
            config.prefetchResults = prefetchResults;
            return this;
        }

        public Builder setClient(OkHttpClient client) {
            config.client = client;
            return this;
        }

        public Builder setResponse(Call response) {
            config.response = response;
            return this;
        }

        public Builder setStrategy(CacheStrategy strategy) {
            config.strategy = strategy;
            return this;
        }

        public Builder setEventHandler(EventHandler eventHandler) {
            config.eventHandler = eventHandler;
            return this;
        }

        public Builder setIdentifiable(Identifiable identifiable) {
            config.identifiable = identifiable;
            return this;
        }

        public Builder setPushState(PushState pushState) {
            config.pushState = pushState;
            return this;
        }

        /**
         * Writes the static field rather than the config, so the value also applies to configs
         * that were already built.
         */
        public Builder setCacheKeyPrefix(String cacheKeyPrefix) {
            CacheConfig.cacheKeyPrefix = cacheKeyPrefix;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so setters called after build
         * still change the returned config.
         */
        public CacheConfig build() {
            return config;
        }
    }
}
