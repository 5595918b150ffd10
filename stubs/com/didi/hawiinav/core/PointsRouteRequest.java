/*
 * Stand-in for the navigation engine's route requests (the engine is not rebuilt here): a route through given points (see BaseRequest).
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.v2.request.params.RequestParam;
import com.didi.hawiinav.v2.request.params.RouteParam;
import com.didi.navi.outer.navigation.callback.NaviRouteCallback;

public class PointsRouteRequest extends BaseRequest {
    protected final NaviRouteCallback callback;

    public PointsRouteRequest(RequestParam param, RouteParam routeParam, NaviRouteCallback callback) {
        super(param, routeParam);
        this.callback = callback;
    }
}
