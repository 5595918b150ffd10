/*
 * Delivers nothing itself: each frame is wrapped together with this callback in a DataDeliveryTask
 * and posted through the controller's static postToCallback.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import com.didi.safety.onesdk.listener.FrameResultListener;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/** Hands each detected frame from the camera thread to the controller's callback thread. */
class FrameDetectCallback implements FrameResultListener {
    final DetectController controller;

    FrameDetectCallback(DetectController controller) {
        this.controller = controller;
    }

    @Override
    public void onFrameResult(byte[] data, DetectResultBean result) {
        DetectController.postToCallback(controller, new DataDeliveryTask(this, data, result));
    }
}
