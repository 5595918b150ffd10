/*
 * Lets a Callable consumer create CollectReportService on demand through its no-argument
 * constructor; the factory stores no state.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new CollectReportService on every call.
 */
final class CollectReportServiceFactory implements Callable<com.didi.sdk.business.location_report.CollectReportService> {
    @Override
    public com.didi.sdk.business.location_report.CollectReportService call() throws Exception {
        return new com.didi.sdk.business.location_report.CollectReportService();
    }
}
