/*
 * Stand-in for the navigation engine's planned route (the engine plans none here): its id and
 * points.
 */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class NaviRoute {
    private final String routeId;
    private final List<LatLng> routePoints;

    public NaviRoute(String routeId, List<LatLng> routePoints) {
        this.routeId = routeId;
        this.routePoints = routePoints == null ? new ArrayList<>() : routePoints;
    }

    public String getRouteId() {
        return routeId;
    }

    public List<LatLng> getRoutePoints() {
        return routePoints;
    }
}
