/*
 * Supplies LocationBroadOrderListener objects through the Callable interface, and because this
 * class holds no reference, callers that need one shared listener must keep it themselves.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LocationBroadOrderListener on every call.
 */
final class LocationBroadOrderListenerFactory implements Callable<com.didi.sdk.business.location_report.broadorder.LocationBroadOrderListener> {
    @Override
    public com.didi.sdk.business.location_report.broadorder.LocationBroadOrderListener call() throws Exception {
        return new com.didi.sdk.business.location_report.broadorder.LocationBroadOrderListener();
    }
}
