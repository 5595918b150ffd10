/*
 * Supplies security report service implementations through Callable; it holds no state, and
 * constructor exceptions propagate out of call.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new SecurityReportServiceImpl on every call.
 */
final class SecurityReportServiceProviderFactory implements Callable<com.didi.sdk.business.securityreport.SecurityReportServiceImpl> {
    @Override
    public com.didi.sdk.business.securityreport.SecurityReportServiceImpl call() throws Exception {
        return new com.didi.sdk.business.securityreport.SecurityReportServiceImpl();
    }
}
