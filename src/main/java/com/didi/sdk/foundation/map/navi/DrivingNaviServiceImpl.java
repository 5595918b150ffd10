package com.didi.sdk.foundation.map.navi;

/**
 * The driving navigation service, as the service table registers it; the service has no members of its own.
 */
public class DrivingNaviServiceImpl implements com.didi.nav.driving.sdk.api.DrivingNaviService {
}
