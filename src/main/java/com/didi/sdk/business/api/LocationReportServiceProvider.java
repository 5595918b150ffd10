package com.didi.sdk.business.api;

/**
 * Reports the driver's locations to the server. The service registry names its implementation; the members come with it.
 */
public interface LocationReportServiceProvider {
}
