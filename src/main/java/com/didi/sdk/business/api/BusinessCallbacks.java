/*
 * A holder for callback contracts that cannot be instantiated. LocationCallback adds no members to
 * LocationServiceProvider.LocationListener and only gives it a separate type name.
 */
package com.didi.sdk.business.api;

/**
 * Callbacks the app's parts register in the service registry.
 */
public final class BusinessCallbacks {

    private BusinessCallbacks() {
    }

    /** Told when the app comes to the foreground and when it goes to the background. */
    public interface AppStateCallback {
        void onForeground();

        void onBackground();
    }

    /** Told of each fix of the location stream. */
    public interface LocationCallback extends LocationServiceProvider.LocationListener {
    }
}
