/*
 * Builds a points route request from a start point, an end point and a list of pass points. It
 * exposes that request as a RequestTask whose start and stop go straight to it.
 */
package com.didi.hawiinav.v2.request.ninetysixpzxnz;

import com.didi.hawiinav.core.BaseRequest;
import com.didi.hawiinav.core.PointsRouteRequest;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RequestParam;
import com.didi.hawiinav.v2.request.params.RouteParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.callback.NaviRouteCallback;

import java.util.List;

public class PointsRouteTask implements RequestTask {


    private BaseRequest task;

    public PointsRouteTask(
            RequestParam param,
            NaviPoi startPoi,
            NaviPoi endPoi,
            List<LatLng> realPassPoints,
            NaviRouteCallback callback) {
        // The pass-point list reaches RouteParam as given. The request is built once here, so each
        // task instance always drives the same request.
        RouteParam routeParams = new RouteParam(startPoi, endPoi, realPassPoints);
        task = new PointsRouteRequest(param, routeParams, callback);
    }

    @Override
    public void start() {
        task.start();
    }

    @Override
    public void stop() {
        task.stop();
    }
}
