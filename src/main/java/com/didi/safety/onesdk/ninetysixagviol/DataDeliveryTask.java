/*
 * Carries one frame's bytes and its detection result to the controller of the owning frame
 * callback, calling onDetectResult on its errorListener only if one is set.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

class DataDeliveryTask implements Runnable {

    final byte[] data;
    final DetectResultBean result;
    final FrameDetectCallback owner;

    DataDeliveryTask(FrameDetectCallback controller, byte[] data, DetectResultBean result) {
        this.owner = controller;
        this.data = data;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.controller.errorListener != null) {
            owner.controller.errorListener.onDetectResult(data, result);
        }
    }
}
