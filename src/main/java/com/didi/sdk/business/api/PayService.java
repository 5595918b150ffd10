/*
 * Keeps one payment Config that setConfig replaces and getConfig returns; the volatile field makes
 * a config set on the startup thread visible to other threads.
 */
package com.didi.sdk.business.api;

/**
 * Holds the app's payment settings, which the app hands over at its start.
 */
public final class PayService {

    private volatile Config config;

    private PayService() {
    }

    private static final class Holder {
        static final PayService INSTANCE = new PayService();
    }

    public static PayService getInstance() {
        return Holder.INSTANCE;
    }

    /** The app's payment settings. */
    public interface Config {
        /** The source code the payment server knows the app by. */
        String getSourceCode();

        String getPayHost();

        String getWxAppId();
    }

    public void setConfig(Config config) {
        // A later call replaces the earlier config, and passing null makes getConfig return null
        // again.
        this.config = config;
    }

    /** The settings the app handed over, or null before its start. */
    public Config getConfig() {
        return config;
    }
}
