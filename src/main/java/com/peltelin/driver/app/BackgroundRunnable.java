/*
 * Keeps a reference to its optimizer, and when run calls enterBackgroundWork on it, whenever the
 * posted runnable fires.
 */
package com.peltelin.driver.app;

/** The background work that DriverPowerOptimizer puts off by the toggle's delay. */
final class BackgroundRunnable implements Runnable {
    final DriverPowerOptimizer optimizer;

    BackgroundRunnable(DriverPowerOptimizer optimizer) {
        this.optimizer = optimizer;
    }

    @Override
    public void run() {
        optimizer.enterBackgroundWork();
    }
}
