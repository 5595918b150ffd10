package com.didi.nav.sdk.driver.navi;

import com.didichuxing.map.maprouter.sdk.base.navi.NaviDelegate;

/**
 * The driver's navigation delegate, as the registry lists it.
 */
public class DriverNaviDelegate implements NaviDelegate {
}
