/*
 * Declares the anti-fraud reporting contract: init once with the application, then one record call
 * per driver action, each with an entry string. It also hands out a callback that a grab button
 * feeds.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.view.MotionEvent;

/**
 * Reports the driver's order and charge actions to the anti-fraud service.
 */
public interface SecurityReportServiceProvider {

    void init(Application app);

    void recordGrabOrderJoin(String entry);

    void recordGrabOrder(String entry);

    void recordRefuseOrder(String entry);

    void recordSpeedOrder(String entry);

    void recordStartCharge(String entry);

    void recordStopCharge(String entry);

    String getSecurityParam(String key);

    /**
     * Reports the touches on a grab button and the order they grab.
     */
    SecurityReportCallback getCallback();

    interface SecurityReportCallback {
        void start();

        void reportGrabOrderJoin(String entry);

        /**
         * Fed each touch on the grab button.
         */
        void reportTouchEvent(MotionEvent event);
    }
}
