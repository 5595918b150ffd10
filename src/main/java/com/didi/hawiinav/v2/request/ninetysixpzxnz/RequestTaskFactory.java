/*
 * Creates RequestTask instances for four request kinds: search, route, plan and navigation. Each
 * method builds the matching core request from the request parameters, route parameters and
 * callback. It then wraps that request in a package-private task class, so code outside the
 * package sees only the RequestTask interface. None of these methods starts the request; the
 * caller must call start on the returned task.
 */
package com.didi.hawiinav.v2.request.ninetysixpzxnz;

import com.didi.hawiinav.core.NaviRequest;
import com.didi.hawiinav.core.PlanRequest;
import com.didi.hawiinav.core.RouteRequest;
import com.didi.hawiinav.core.SearchRequest;
import com.didi.hawiinav.v2.request.params.RequestParam;
import com.didi.hawiinav.v2.request.params.RouteParam;
import com.didi.navi.outer.navigation.callback.NaviRouteCallback;
import com.didi.navi.outer.navigation.callback.RouteSearchCallback;

public class RequestTaskFactory {

    public static RequestTask createSearchTask(
            RequestParam param,
            RouteParam routeParams,
            RouteSearchCallback callback) {
        SearchRequest core = new SearchRequest(param, routeParams, callback);
        return new SearchTask(core);
    }

    public static RequestTask createRouteTask(
            RequestParam param,
            RouteParam routeParams,
            RouteSearchCallback callback) {
        RouteRequest core = new RouteRequest(param, routeParams, callback);
        return new RouteTask(core);
    }

    public static RequestTask createPlanTask(
            RequestParam param,
            RouteParam routeParams,
            RouteSearchCallback callback) {
        PlanRequest core = new PlanRequest(param, routeParams, callback);
        return new PlanTask(core);
    }

    /**
     * Unlike the other three factory methods, this one takes a NaviRouteCallback instead of a
     * RouteSearchCallback.
     */
    public static RequestTask createNaviTask(
            RequestParam param,
            RouteParam routeParams,
            NaviRouteCallback callback) {
        NaviRequest core = new NaviRequest(param, routeParams, callback);
        return new NaviTask(core);
    }

}
