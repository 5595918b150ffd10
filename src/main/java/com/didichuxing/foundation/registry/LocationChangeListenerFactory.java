/*
 * Produces the nested LocationServiceProviderImpl.LocationChangeListener type through a Callable.
 * It is built with no enclosing instance, which Java allows only because that nested class is
 * static.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LocationChangeListener on every call.
 */
final class LocationChangeListenerFactory implements Callable<com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocationChangeListener> {
    @Override
    public com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocationChangeListener call() throws Exception {
        return new com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocationChangeListener();
    }
}
