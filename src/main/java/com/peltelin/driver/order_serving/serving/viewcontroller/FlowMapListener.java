/*
 * Tracks whether the flow map is shown: each callback records it in controller.flowMapShowing,
 * then, unless the activity is finished, passes the same state to the recording navigator's
 * setNaving.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.util.ActivityUtil;

class FlowMapListener implements FlowMapPresenter.Callback {
    final BaseViewController controller;

    FlowMapListener(BaseViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onFlowShow() {
        // Recorded before the finished check, so the flag stays current even after the activity
        // ends.
        controller.flowMapShowing = true;
        if (ActivityUtil.isActivityFinished((OrderServingActivity) controller.activity)) {
            return;
        }
        // The navigator may be absent; then only the flag changes.
        if (controller.recordingNavigator != null) {
            controller.recordingNavigator.setNaving(true);
        }
    }

    @Override
    public void onFlowHide() {
        controller.flowMapShowing = false;
        if (ActivityUtil.isActivityFinished((OrderServingActivity) controller.activity)) {
            return;
        }
        if (controller.recordingNavigator != null) {
            controller.recordingNavigator.setNaving(false);
        }
    }
}
