/*
 * openServing passes the activity and order id to OrderServingActivity.start, with null as its
 * third argument.
 */
package com.peltelin.driver.util;

import android.app.Activity;

import com.peltelin.driver.order_serving.OrderServingActivity;

/** Opens the serving page of an order. */
public final class Navigator {
    private Navigator() {
    }

    public static void openServing(Activity activity, String orderId) {
        OrderServingActivity.start(activity, orderId, null);
    }
}
