/*
 * Wraps the engine from NaviEngine.getEngine() and a map. The listener setters pass straight to
 * the engine, while the adapter keeps the route, route id, car position, destination, zoom, road
 * state and traffic flag for the page to read back. setNaviRoute makes isNavigating true, and a
 * car position from setCarPosition or setLocation then makes isNavigationStarted true. destroy
 * must be the last call: it clears every engine listener and drops the map and the route, after
 * which traffic calls only record the flag.
 */
package com.didi.nav.sdk.common;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineOptions;
import com.didi.nav.sdk.common.model.RouteInfo;
import com.didi.nav.sdk.common.ninetysixgzeaa.NavBridge;
import com.didi.navi.outer.navigation.NaviEventListener;
import com.didi.navi.outer.navigation.NaviEngine;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NaviRoute;
import com.didi.navi.outer.navigation.NavigationCallbacks;
import com.didi.navi.outer.navigation.SpeedInfoListener;
import com.didi.navi.outer.route.RouteData;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.List;

/**
 * The navigation over the map: the route handed to it and the car on it. It hands the page's
 * listeners to the navigation engine, which calls them until destroyed. What only the map would show
 * (padding, view mode, overlays, the mission prompt) the map stand-in draws nothing of: not kept.
 */
public class NavigationAdapter {

    /** How the map shows the route: a light line, the whole route in 2D, or following the car in 3D. */
    public enum ViewMode {
        LIGHT(0), FULL_2D(1), FULL_2D_SECOND(2), FULL_3D(3), FULL_3D_NORTH(4);

        private final int value;

        ViewMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The road the driver says the car is on, when the engine took a parallel one. */
    public enum RoadType {
        UPSTAIRS, DOWNSTAIRS, MAIN_ROAD, SERVING_ROAD
    }

    private DidiMap map;
    /**
     * Obtained once per adapter; every listener setter and destroy act on this engine, so a page's
     * listeners stay on it until destroy or another setter replaces them.
     */
    private final NaviEngine engine = NaviEngine.getEngine();

    private NaviRoute route;
    /**
     * Starts empty and never holds null, because setRouteId maps null to "" and setNaviRoute skips
     * a route whose id is null.
     */
    private String routeId = "";
    private LatLng carPosition;
    private LatLng destination;
    /**
     * Stored as an int, so only whole zoom levels are kept; it stays 0 until setCameraZoom is
     * called.
     */
    private int cameraZoom;
    private int roadState;
    private boolean trafficEnabled;
    /**
     * Set by shouldTrackPage and cleared nowhere in this class, not even by resetRoute or destroy.
     */
    private boolean pageTracked;
    private String roadName = "";
    private String lastRoadName = "";

    public NavigationAdapter(Context context, DidiMap map, NavBridge.Listener listener) {
        this.map = map;
    }

    public void setNavCallback(NavigationCallbacks.NavCallback callback) {
        // Passed to the engine and not stored here.
        engine.setNavCallback(callback);
    }

    public void setTrafficCallback(NavigationCallbacks.TrafficCallback callback) {
        engine.setTrafficCallback(callback);
    }

    public void setNaviEventListener(NaviEventListener listener) {
        engine.setNaviEventListener(listener);
    }

    public void setMissionListener(NaviMissionListener listener) {
        engine.setMissionListener(listener);
    }

    public void setSpeedListener(SpeedInfoListener listener) {
        engine.setSpeedListener(listener);
    }

    /** A new route replaces the old one; null keeps the current route. */
    public void setNaviRoute(NaviRoute route) {
        if (route == null) {
            return;
        }
        this.route = route;
        // A route without an id leaves routeId as it was.
        if (route.getRouteId() != null) {
            routeId = route.getRouteId();
        }
        engine.setRoute(route);
    }

    public NaviRoute getCurrentRoute() {
        return route;
    }

    /**
     * True from setNaviRoute until resetRoute or destroy, whatever the car's position.
     */
    public boolean isNavigating() {
        return route != null;
    }

    /** Started once a route is set and the car has a position on the map. */
    public boolean isNavigationStarted() {
        return route != null && carPosition != null;
    }

    /**
     * Clears only the route; routeId, car position, destination and road state keep their values.
     */
    public void resetRoute() {
        route = null;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId == null ? "" : routeId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setCarPosition(LatLng point) {
        carPosition = point;
    }

    public LatLng getCarPosition() {
        return carPosition;
    }

    public void setLocation(DIDILocation location) {
        // A null location is ignored and the last position is kept; only latitude and longitude
        // are taken from the location.
        if (location != null) {
            carPosition = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    public void setDestination(LatLng destination) {
        this.destination = destination;
    }

    public RouteInfo getRouteInfo(String time) {
        // The point count is 0 without a route. For example, route id r1 with 120 route points
        // gives RouteInfo(r1, time, 120, destination).
        return new RouteInfo(routeId, time, route == null ? 0 : route.getRoutePoints().size(), destination);
    }

    public String getRouteInfoText() {
        // Empty without a route, even when an id was set through setRouteId.
        return route == null ? "" : routeId;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getLastRoadName() {
        return lastRoadName;
    }

    public NavigationAdapter getNaviProvider() {
        return this;
    }

    public void setViewMode(ViewMode mode) {
    }

    public void setFullView(boolean fullView) {
    }

    public void setRoutePadding(int left, int top, int right, int bottom) {
    }

    public void setExtraPadding(int left, int top, int right, int bottom) {
    }

    public void setRouteOverlays(List<RouteData.Segment> list) {
    }

    public void setRoutePolyline(List<LineOptions> options, List<LatLng> points, int color) {
    }

    public void setCameraZoom(int zoom) {
        // Only stored; nothing in this class moves the camera.
        cameraZoom = zoom;
    }

    public float getZoomLevel() {
        // The int is widened to float, so zoom 15 reads back as 15.0.
        return cameraZoom;
    }

    public void setFollowEnabled(boolean enabled) {
    }

    public void setNaviFlag(boolean flag) {
    }

    public void setRoadMode(int roadMode) {
    }

    /** Only a running navigation switches road; 1 is on the elevated or main road, 0 below or beside it. */
    public boolean switchRoad(RoadType type) {
        if (route == null) {
            return false;
        }
        // DOWNSTAIRS and SERVING_ROAD give 0. Without a route the method returns before this line,
        // so the state stays as last set.
        roadState = type == RoadType.UPSTAIRS || type == RoadType.MAIN_ROAD ? 1 : 0;
        return true;
    }

    public int getRoadState() {
        return roadState;
    }

    public void setRoadConditionEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
        // The flag is kept even without a map, so refreshTraffic can apply it again later.
        trafficEnabled = enabled;
        if (map != null) {
            map.setTrafficEnabled(enabled);
        }
    }

    public void setTrafficFlags(boolean hasTraffic, boolean hasCamera) {
    }

    public void refreshTraffic() {
        // Reapplies the stored flag to the map, and does nothing once destroy has dropped the map.
        if (map != null) {
            map.setTrafficEnabled(trafficEnabled);
        }
    }

    public void setSpeedHidden(boolean hidden) {
    }

    public void setVoiceAssistState(int state) {
    }

    public void setMissionEnabled(boolean enabled) {
    }

    public void showMissionDialog(long errno) {
    }

    public void dismissMissionDialog() {
    }

    public void updateTime(long millisUntilFinished) {
    }

    public void setMapVisible(boolean visible) {
    }

    /** The page is tracked once a navigation. */
    public boolean shouldTrackPage() {
        // Returns true at most once per adapter: the first call with a route set sets pageTracked,
        // and every later call returns false, even for a new route.
        if (pageTracked || route == null) {
            return false;
        }
        pageTracked = true;
        return true;
    }

    public void onResume() {
        // Only traffic is restored on resume; the route and the listeners are left as they were.
        refreshTraffic();
    }

    public void destroy() {
        // Clearing each listener keeps the engine from calling back into this page after it is
        // gone; the engine itself is not released here.
        engine.setNavCallback(null);
        engine.setTrafficCallback(null);
        engine.setNaviEventListener(null);
        engine.setMissionListener(null);
        engine.setSpeedListener(null);
        route = null;
        // With the map dropped, setTrafficEnabled only records the flag and refreshTraffic does
        // nothing.
        map = null;
    }
}
