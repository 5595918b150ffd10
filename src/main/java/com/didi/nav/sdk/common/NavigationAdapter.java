package com.didi.nav.sdk.common;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineOptions;
import com.didi.nav.sdk.common.model.RouteInfo;
import com.didi.nav.sdk.common.ninetysixgzeaa.NavBridge;
import com.didi.navi.outer.navigation.NaviEventListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NaviRoute;
import com.didi.navi.outer.navigation.NavigationCallbacks;
import com.didi.navi.outer.navigation.SpeedInfoListener;
import com.didi.navi.outer.route.RouteData;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation over the map: the route handed to it, the car on it, the camera and padding of
 * the map, and the engine's listeners, which it keeps until destroyed.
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

    private final Context context;
    private DidiMap map;
    private final NavBridge.Listener listener;

    private NavigationCallbacks.NavCallback navCallback;
    private NavigationCallbacks.TrafficCallback trafficCallback;
    private NaviEventListener naviEventListener;
    private NaviMissionListener missionListener;
    private SpeedInfoListener speedListener;

    private NaviRoute route;
    private String routeId = "";
    private LatLng carPosition;
    private LatLng destination;
    private ViewMode viewMode = ViewMode.LIGHT;
    private final int[] routePadding = new int[4];
    private final int[] extraPadding = new int[4];
    private final List<RouteData.Segment> routeOverlays = new ArrayList<>();
    private final List<LineOptions> polylines = new ArrayList<>();
    private int polylineColor;
    private int cameraZoom;
    private int roadState;
    private int roadMode;
    private int voiceAssistState;
    private long missionErrno = -1;
    private long timeLeftMs;
    private boolean fullView;
    private boolean followEnabled = true;
    private boolean naviFlag;
    private boolean missionEnabled = true;
    private boolean roadConditionEnabled;
    private boolean trafficEnabled;
    private boolean hasTraffic;
    private boolean hasCamera;
    private boolean speedHidden;
    private boolean mapVisible = true;
    private boolean pageTracked;
    private String roadName = "";
    private String lastRoadName = "";

    public NavigationAdapter(Context context, DidiMap map, NavBridge.Listener listener) {
        this.context = context;
        this.map = map;
        this.listener = listener;
    }

    public void setNavCallback(NavigationCallbacks.NavCallback callback) {
        this.navCallback = callback;
    }

    public void setTrafficCallback(NavigationCallbacks.TrafficCallback callback) {
        this.trafficCallback = callback;
    }

    public void setNaviEventListener(NaviEventListener listener) {
        this.naviEventListener = listener;
    }

    public void setMissionListener(NaviMissionListener listener) {
        this.missionListener = listener;
    }

    public void setSpeedListener(SpeedInfoListener listener) {
        this.speedListener = listener;
    }

    /** A new route replaces the old one; null keeps the current route. */
    public void setNaviRoute(NaviRoute route) {
        if (route == null) {
            return;
        }
        this.route = route;
        if (route.getRouteId() != null) {
            routeId = route.getRouteId();
        }
        if (navCallback != null) {
            navCallback.onRouteChanged(route.getRoutePoints(), 1);
        }
    }

    public NaviRoute getCurrentRoute() {
        return route;
    }

    public boolean isNavigating() {
        return route != null;
    }

    /** Started once a route is set and the car has a position on the map. */
    public boolean isNavigationStarted() {
        return route != null && carPosition != null;
    }

    public void resetRoute() {
        route = null;
        routeOverlays.clear();
        polylines.clear();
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
        if (location != null) {
            carPosition = new LatLng(location.ninetysixjwgertym(), location.ninetysixqfuyp());
        }
    }

    public void setDestination(LatLng destination) {
        this.destination = destination;
    }

    public RouteInfo getRouteInfo(String time) {
        return new RouteInfo(routeId, time, route == null ? 0 : route.getRoutePoints().size(), destination);
    }

    public String getRouteInfoText() {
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
        viewMode = mode;
    }

    public void setFullView(boolean fullView) {
        this.fullView = fullView;
    }

    public void setRoutePadding(int left, int top, int right, int bottom) {
        routePadding[0] = left;
        routePadding[1] = top;
        routePadding[2] = right;
        routePadding[3] = bottom;
    }

    public void setExtraPadding(int left, int top, int right, int bottom) {
        extraPadding[0] = left;
        extraPadding[1] = top;
        extraPadding[2] = right;
        extraPadding[3] = bottom;
    }

    public void setRouteOverlays(List<RouteData.Segment> list) {
        routeOverlays.clear();
        if (list != null) {
            routeOverlays.addAll(list);
        }
    }

    public void setRoutePolyline(List<LineOptions> options, List<LatLng> points, int color) {
        polylines.clear();
        if (options != null) {
            polylines.addAll(options);
        }
        polylineColor = color;
    }

    public void setCameraZoom(int zoom) {
        cameraZoom = zoom;
    }

    public float getZoomLevel() {
        return cameraZoom;
    }

    public void setFollowEnabled(boolean enabled) {
        followEnabled = enabled;
    }

    public void setNaviFlag(boolean flag) {
        naviFlag = flag;
    }

    public void setRoadMode(int roadMode) {
        this.roadMode = roadMode;
    }

    /** Only a running navigation switches road; 1 is on the elevated or main road, 0 below or beside it. */
    public boolean switchRoad(RoadType type) {
        if (route == null) {
            return false;
        }
        roadState = type == RoadType.UPSTAIRS || type == RoadType.MAIN_ROAD ? 1 : 0;
        return true;
    }

    public int getRoadState() {
        return roadState;
    }

    public void setRoadConditionEnabled(boolean enabled) {
        roadConditionEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        if (map != null) {
            map.setTrafficEnabled(enabled);
        }
    }

    public void setTrafficFlags(boolean hasTraffic, boolean hasCamera) {
        this.hasTraffic = hasTraffic;
        this.hasCamera = hasCamera;
    }

    public void refreshTraffic() {
        if (map != null) {
            map.setTrafficEnabled(trafficEnabled);
        }
    }

    public void setSpeedHidden(boolean hidden) {
        speedHidden = hidden;
    }

    public void setVoiceAssistState(int state) {
        voiceAssistState = state;
    }

    public void setMissionEnabled(boolean enabled) {
        missionEnabled = enabled;
    }

    /** Shows the mission prompt of the code, when missions are on. */
    public void showMissionDialog(long errno) {
        if (missionEnabled) {
            missionErrno = errno;
        }
    }

    public void dismissMissionDialog() {
        missionErrno = -1;
    }

    public void updateTime(long millisUntilFinished) {
        timeLeftMs = millisUntilFinished;
    }

    public void setMapVisible(boolean visible) {
        mapVisible = visible;
    }

    /** The page is tracked once a navigation. */
    public boolean shouldTrackPage() {
        if (pageTracked || route == null) {
            return false;
        }
        pageTracked = true;
        return true;
    }

    public void onResume() {
        refreshTraffic();
    }

    public void destroy() {
        navCallback = null;
        trafficCallback = null;
        naviEventListener = null;
        missionListener = null;
        speedListener = null;
        route = null;
        map = null;
    }
}
