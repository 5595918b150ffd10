/*
 * Carries one route's id, the time string it was asked for, its point count and its destination.
 * The constructor sets every field once and passes each value through unchecked, nulls included.
 */
package com.didi.nav.sdk.common.model;

import com.didi.map.outer.model.LatLng;

/**
 * A route as the navigation page reports it: its id, the time asked for, its point count and its
 * destination.
 */
public class RouteInfo {
    public final String routeId;
    public final String time;
    public final int pointCount;
    public final LatLng destination;

    public RouteInfo(String routeId, String time, int pointCount, LatLng destination) {
        this.routeId = routeId;
        this.time = time;
        this.pointCount = pointCount;
        this.destination = destination;
    }
}
