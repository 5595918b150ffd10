/*
 * Stand-in for the navigation engine's route requests (the engine is not rebuilt here): a request
 * keeps what it was made with and whether it runs. No route engine is on this host, so a started
 * request computes no route and answers its callback nothing.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.v2.request.params.RequestParam;
import com.didi.hawiinav.v2.request.params.RouteParam;

public abstract class BaseRequest {
    protected final RequestParam param;
    protected final RouteParam routeParam;
    private volatile boolean running;

    protected BaseRequest(RequestParam param, RouteParam routeParam) {
        this.param = param;
        this.routeParam = routeParam;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
