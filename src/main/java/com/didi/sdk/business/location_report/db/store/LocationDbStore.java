package com.didi.sdk.business.location_report.db.store;

import com.didi.sdk.business.api.LocationServiceProvider;

/**
 * The location store on the report's database that the service registry names; the location service declares no calls of a store yet.
 */
public class LocationDbStore implements LocationServiceProvider.LocationStore {
}
