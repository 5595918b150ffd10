package com.didi.sdk.foundation.map.navi;

/**
 * The driving route service, as the service table registers it; the service has no members of its own.
 */
public class DrivingRouteServiceImpl implements com.didi.nav.driving.sdk.api.DrivingRouteService {
}
