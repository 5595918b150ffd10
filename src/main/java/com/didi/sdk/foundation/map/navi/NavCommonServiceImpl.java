package com.didi.sdk.foundation.map.navi;

/**
 * The navigation SDK's common service, as the service table registers it; the service has no members of its own.
 */
public class NavCommonServiceImpl implements com.didi.nav.sdk.common.api.NavCommonService {
}
