package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;

import com.peltelin.driver.util.Navigator;

/**
 * Entry point for opening the serving screen for an order.
 */
public final class ServingRouter {

    private static ServingRouter instance;

    private ServingRouter() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ServingRouter getInstance() {
        if (instance == null) {
            instance = new ServingRouter();
        }
        return instance;
    }

    /**
     * Opens serving for the given order; does nothing if either argument is null.
     */
    public void launch(Activity activity, String orderId) {
        if (activity != null && orderId != null) {
            // An empty but non-null orderId still opens serving.
            Navigator.openServing(activity, orderId);
        }
    }
}
