/*
 * Adapts a NaviRequest to the RequestTask interface, so start and stop go directly to the wrapped
 * request.
 */
package com.didi.hawiinav.v2.request.ninetysixpzxnz;

import com.didi.hawiinav.core.NaviRequest;

final class NaviTask implements RequestTask {

    final NaviRequest request;

    NaviTask(NaviRequest core) {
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
