/*
 * Declares the kept server configuration: readers take single items or the whole JSON, and update
 * fetches it again, with an optional Callback told of success or failure.
 */
package com.didi.sdk.business.api;

/**
 * The app's configuration as the server sent it, kept on the device between fetches.
 */
public interface ServerConfigHolder {

    /** One item of the kept configuration, or null. */
    String getString(String key);

    /** The whole kept configuration as the server sent it (JSON), or null before the first fetch. */
    String getLocalConfig();

    String getCustomerServicePhone();

    /** Fetches the configuration again; the callback, when given, is told how it ended. */
    void update(Callback callback);

    interface Callback {
        void onSuccess();

        void onFailure();
    }
}
