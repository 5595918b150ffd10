/*
 * Turns order-end events from the serving screen into navigation. A successful end routes to
 * OrderBillFragment through the activity's page navigator, passing the request bundle, and a
 * failed end does nothing.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;

public final class ServingCallbackAdapter implements IOrderServingCallbacks.OrderEndListener {
    final OrderServingActivity activity;

    public ServingCallbackAdapter(OrderServingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderEnd(Bundle requestBundle) {
        PageRouter.route(OrderBillFragment.class, requestBundle, activity.getPageNavigator());
    }

    @Override
    public void onOrderEndFailed(BaseNetResponse response) {
    }
}
