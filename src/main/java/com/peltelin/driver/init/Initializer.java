/*
 * Starts the running-order request from the home page, passing null as its argument.
 */
package com.peltelin.driver.init;

import com.peltelin.driver.order_serving.serving.util.RunningOrderManager;

/**
 * The core start of the home page: asks the server for a running order, which reopens its serving
 * page, and whose result ("action_running_order_result") lets the home pop-up banner show.
 */
public final class Initializer {
    private Initializer() {
    }

    public static void initialize() {
        // Skipped while one is running, so repeat calls do not start a second.
        if (!RunningOrderManager.isRunning()) {
            RunningOrderManager.startRunningOrder(null);
        }
    }
}
