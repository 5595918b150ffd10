/*
 * Stand-in for the navigation engine (not rebuilt here): it plans and follows no route, so none of
 * its events comes by itself. The running navigation hands it its listeners; a run or a test raises
 * an event with deliver*, and the listener hears it on the calling thread, as the engine's would.
 */
package com.didi.navi.outer.navigation;

import com.didi.navi.core.model.NavSpeedInfo;

public final class NaviEngine {
    private static final NaviEngine engine = new NaviEngine();

    private NavigationCallbacks.NavCallback navCallback;
    private NavigationCallbacks.TrafficCallback trafficCallback;
    private NaviEventListener eventListener;
    private NaviMissionListener missionListener;
    private SpeedInfoListener speedListener;

    private NaviEngine() {
    }

    public static NaviEngine getEngine() {
        return engine;
    }

    public void setNavCallback(NavigationCallbacks.NavCallback callback) {
        navCallback = callback;
    }

    public void setTrafficCallback(NavigationCallbacks.TrafficCallback callback) {
        trafficCallback = callback;
    }

    public void setNaviEventListener(NaviEventListener listener) {
        eventListener = listener;
    }

    public void setMissionListener(NaviMissionListener listener) {
        missionListener = listener;
    }

    public void setSpeedListener(SpeedInfoListener listener) {
        speedListener = listener;
    }

    /** A route handed to the engine is its route from now on (status 1: a new route). */
    public void setRoute(NaviRoute route) {
        if (navCallback != null) {
            navCallback.onRouteChanged(route.getRoutePoints(), 1);
        }
    }

    public void deliverTraffic(NavigationTrafficResult result) {
        if (trafficCallback != null) {
            trafficCallback.onTrafficUpdated(result);
        }
    }

    public void deliverEvent(String event) {
        if (eventListener != null) {
            eventListener.onNaviEvent(event);
        }
    }

    public void deliverRoadYaw(int confidence, boolean isMainRoad) {
        if (eventListener != null) {
            eventListener.onRoadYaw(confidence, isMainRoad);
        }
    }

    public void deliverMission(long errno) {
        if (missionListener != null) {
            missionListener.onMissionShow(errno);
        }
    }

    public void deliverMissionHide() {
        if (missionListener != null) {
            missionListener.onMissionHide();
        }
    }

    public void deliverSpeed(NavSpeedInfo info) {
        if (speedListener != null) {
            speedListener.onSpeedInfo(info);
        }
    }
}
