package com.didichuxing.map.maprouter.sdk.base.navi;

/**
 * Service key under which the registry lists the navigation delegate of the map router.
 */
public interface NaviDelegate {
}
