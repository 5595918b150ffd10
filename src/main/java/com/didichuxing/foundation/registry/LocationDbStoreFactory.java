/*
 * Supplies LocationDbStore objects through a fieldless Callable, so each invocation creates a
 * separate store object rather than returning a shared one.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LocationDbStore on every call.
 */
final class LocationDbStoreFactory implements Callable<com.didi.sdk.business.location_report.db.store.LocationDbStore> {
    @Override
    public com.didi.sdk.business.location_report.db.store.LocationDbStore call() throws Exception {
        return new com.didi.sdk.business.location_report.db.store.LocationDbStore();
    }
}
