/*
 * Holds what the speed icon is given: the navigation provider, the map view, its pixel offset from
 * the bottom, its own copy of the route points and the end point. Each setter replaces one value,
 * and destroy drops them.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.util.SpeedIconView;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's speed icon: it follows the route to its end point on the map, above the bottom card,
 * and shows the speed state the page keeps.
 */
final class SpeedIconCallbackImpl implements SpeedIconView {
    private final NavigationContainer container;
    private NavigationAdapter provider;
    private MapView mapView;
    /**
     * This is the pixel room kept below the icon, as passed to setBottomOffset.
     */
    private int bottomOffset;
    /**
     * The list is owned by the icon and filled only by copying in setRoutePoints.
     */
    private final List<LatLng> routePoints = new ArrayList<>();
    private LatLng endPoint;

    SpeedIconCallbackImpl(NavigationContainer container) {
        this.container = container;
    }

    @Override
    public void setNaviProvider(NavigationAdapter provider) {
        this.provider = provider;
    }

    @Override
    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void setBottomOffset(int bottomPx) {
        this.bottomOffset = bottomPx;
    }

    @Override
    public void setRoutePoints(List<LatLng> points) {
        // The points are copied, so later changes to the caller's list do not reach the icon. A
        // null argument leaves the route empty.
        routePoints.clear();
        if (points != null) {
            routePoints.addAll(points);
        }
    }

    @Override
    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * This drops the provider, map, route and end point but keeps bottomOffset, so each setter
     * must be called again before reuse.
     */
    @Override
    public void destroy() {
        provider = null;
        mapView = null;
        routePoints.clear();
        endPoint = null;
    }
}
