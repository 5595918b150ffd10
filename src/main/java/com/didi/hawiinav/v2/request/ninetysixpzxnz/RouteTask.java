package com.didi.hawiinav.v2.request.ninetysixpzxnz;

import com.didi.hawiinav.core.RouteRequest;

/**
 * Forwards start and stop to the wrapped RouteRequest with no extra state.
 */
final class RouteTask implements RequestTask {

    final RouteRequest request;

    RouteTask(RouteRequest core) {
        this.request = core;
    }

    @Override
    public void start() {
        request.start();
    }

    @Override
    public void stop() {
        request.stop();
    }

}
