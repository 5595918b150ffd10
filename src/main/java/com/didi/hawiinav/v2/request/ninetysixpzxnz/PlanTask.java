/*
 * Adapts a PlanRequest to the RequestTask interface, so start and stop go directly to the wrapped
 * request.
 */
package com.didi.hawiinav.v2.request.ninetysixpzxnz;

import com.didi.hawiinav.core.PlanRequest;

final class PlanTask implements RequestTask {

    final PlanRequest request;

    PlanTask(PlanRequest request) {
        this.request = request;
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
