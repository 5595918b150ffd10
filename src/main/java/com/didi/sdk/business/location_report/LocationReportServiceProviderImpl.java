package com.didi.sdk.business.location_report;

import com.didi.sdk.business.api.LocationReportServiceProvider;

/**
 * The location report service that the service registry names; the service declares no calls yet.
 */
public class LocationReportServiceProviderImpl implements LocationReportServiceProvider {
}
