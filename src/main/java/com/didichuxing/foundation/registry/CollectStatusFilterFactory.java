/*
 * Wraps the CollectStatusFilter no-argument constructor as a Callable with no fields, so creation
 * waits for call and nothing is reused.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new CollectStatusFilter on every call.
 */
final class CollectStatusFilterFactory implements Callable<com.didi.sdk.business.location_report.filter.CollectStatusFilter> {
    @Override
    public com.didi.sdk.business.location_report.filter.CollectStatusFilter call() throws Exception {
        return new com.didi.sdk.business.location_report.filter.CollectStatusFilter();
    }
}
