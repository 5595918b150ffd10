/*
 * Holds one eager instance that hands order pages to Navigator.openServing and passes the order id
 * through unchanged.
 */
package com.peltelin.driver.home.component.mainview;

import android.app.Activity;

import com.peltelin.driver.util.Navigator;

/**
 * Where the home page sends the driver: a won order opens its serving page (a null order id opens
 * the current order's).
 */
public final class DriverRouter {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final DriverRouter INSTANCE = new DriverRouter();

    private DriverRouter() {
    }

    public static DriverRouter getInstance() {
        return INSTANCE;
    }

    public void openOrderServing(Activity activity, String orderId) {
        Navigator.openServing(activity, orderId);
    }
}
