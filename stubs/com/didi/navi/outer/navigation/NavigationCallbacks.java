/*
 * Stand-in for the navigation engine's route and traffic callbacks (the engine is not rebuilt
 * here): a new route with its status, and new traffic on it.
 */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public final class NavigationCallbacks {
    private NavigationCallbacks() {
    }

    public interface NavCallback {
        void onRouteChanged(List<LatLng> routePoints, int routeStatus);
    }

    public interface TrafficCallback {
        void onTrafficUpdated(NavigationTrafficResult result);
    }
}
