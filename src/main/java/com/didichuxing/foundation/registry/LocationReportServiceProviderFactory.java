/*
 * Makes LocationReportServiceProviderImpl available both through the Callable contract and through
 * the public create method, so direct callers and generic Callable users construct it in the same
 * way.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new LocationReportServiceProviderImpl on every call. The call method hands the work to create.
 */
final class LocationReportServiceProviderFactory implements Callable<com.didi.sdk.business.location_report.LocationReportServiceProviderImpl> {
    @Override
    public com.didi.sdk.business.location_report.LocationReportServiceProviderImpl call() throws Exception {
        return create();
    }

    /**
     * This is the only place the provider is constructed, and nothing is cached, so two calls
     * yield two distinct objects.
     */
    public com.didi.sdk.business.location_report.LocationReportServiceProviderImpl create() throws Exception {
        return new com.didi.sdk.business.location_report.LocationReportServiceProviderImpl();
    }
}
