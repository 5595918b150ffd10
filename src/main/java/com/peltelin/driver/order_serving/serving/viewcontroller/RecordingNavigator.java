/*
 * Holds the recording entry's controller, its two x positions, and a navigation flag that
 * setNaving changes.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

/** The serving page's recording entry; it knows whether the route flow (navigation) is showing. */
class RecordingNavigator {
    final BaseViewController controller;
    /** The record page's x, and the x beyond which it takes the alternative position. */
    final int defaultX;
    final int maxX;
    /**
     * Starts false and changes only through setNaving or direct field access.
     */
    boolean naving;

    RecordingNavigator(BaseViewController controller, int defaultX, int maxX) {
        this.controller = controller;
        this.defaultX = defaultX;
        // The positions are fixed when the entry is made.
        this.maxX = maxX;
    }

    void setNaving(boolean naving) {
        this.naving = naving;
    }
}
