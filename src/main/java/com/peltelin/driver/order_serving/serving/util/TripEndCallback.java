/*
 * Opens TripEndActivity for the finished order, passing its id as params_oid and scene 2 as
 * params_scene, from the serving activity given at construction. Only onSuccess acts, and it does
 * not read the finish response.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

/**
 * Routes the driver to the trip-end screen once an order has finished serving.
 */
public final class TripEndCallback implements IOrderServingCallbacks.ITripEndCallback {

    final NOrderInfo          order;
    final OrderServingActivity activity;

    public TripEndCallback(NOrderInfo orderInfo, OrderServingActivity activity) {
        this.order    = orderInfo;
        this.activity = activity;
    }

    @Override
    public void onSuccess(NOrderFinishResponse response) {
        // The intent is built with the application context, but it is started from the activity,
        // so no new-task flag is needed.
        Intent intent = new Intent(DriverApplication.getInstance(), TripEndActivity.class);
        intent.putExtra("params_oid", order.mOrderId);
        intent.putExtra("params_scene", 2);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(BaseNetResponse response) {
    }
}
