/*
 * Stand-in for the navigation engine's event listener (the engine is not rebuilt here): a
 * navigation event by its name, and a possible wrong road with the engine's confidence.
 */
package com.didi.navi.outer.navigation;

public interface NaviEventListener {
    void onNaviEvent(String event);

    void onRoadYaw(int confidence, boolean isMainRoad);
}
