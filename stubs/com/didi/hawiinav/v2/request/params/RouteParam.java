/*
 * Stand-in for the navigation engine's route requests (the engine is not rebuilt here): where a route starts, ends and which points it passes.
 */
package com.didi.hawiinav.v2.request.params;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class RouteParam {
    public final NaviPoi startPoi;
    public final NaviPoi endPoi;
    public final List<LatLng> passPoints;

    public RouteParam(NaviPoi startPoi, NaviPoi endPoi, List<LatLng> passPoints) {
        this.startPoi = startPoi;
        this.endPoi = endPoi;
        this.passPoints = passPoints;
    }
}
