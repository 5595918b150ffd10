package com.peltelin.driver.util;

import com.didi.sdk.business.api.ApiLogger;

/**
 * Leaves in the app's log the order state an operation of the trip list was refused at.
 */
public final class ReportUtil {

    private ReportUtil() {
    }

    public static void report(int orderStatus) {
        ApiLogger.getInstance().logInfo("ReportUtil | operation disabled at order status " + orderStatus);
    }
}
