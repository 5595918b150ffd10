package com.didi.nav.driving.sdk.api;

/**
 * Service key under which the registry lists the app's driving route planner.
 */
public interface DrivingRouteService {
}
