/*
 * Stops the home page's JVM-wide running-order polling and waits, for up to 10 seconds, until no
 * query is running, idling the main looper throughout.
 */
package com.peltelin.driver.home.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.OrderListService;
import com.peltelin.driver.order_serving.serving.util.RunningOrderManager;

/**
 * For the tests that start the home page: its running-order polling is one for the whole JVM, so
 * a test stops what it started and lets the last query end before the next test runs.
 */
public final class HomePolling {
    private HomePolling() {
    }

    public static void stop() throws InterruptedException {
        OrderListService.getInstance().stopPolling();
        long end = System.currentTimeMillis() + 10000;
        // do-while idles at least once, so work posted by the stop runs even when no query was
        // running.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (RunningOrderManager.isRunning() && System.currentTimeMillis() < end);
        // A final idle runs whatever the ending query posted after the loop's last check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
