/*
 * Stand-in for the navigation engine's route requests (the engine is not rebuilt here): a route search (see BaseRequest).
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.v2.request.params.RequestParam;
import com.didi.hawiinav.v2.request.params.RouteParam;
import com.didi.navi.outer.navigation.callback.RouteSearchCallback;

public class SearchRequest extends BaseRequest {
    protected final RouteSearchCallback callback;

    public SearchRequest(RequestParam param, RouteParam routeParam, RouteSearchCallback callback) {
        super(param, routeParam);
        this.callback = callback;
    }
}
