/*
 * Exposes a route's start POI, end POI, waypoint POI list and string route ID through getters.
 */
package com.didi.map.sdk.assistant.ninetysixjwgertym;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

public interface RouteInfoProvider {


    RpcPoiBaseInfo getStartPoi();


    RpcPoiBaseInfo getEndPoi();


    List<RpcPoiBaseInfo> getWayPoints();

    String getRouteId();
}
