/*
 * A single-method callback, so a lambda can stand in for it.
 */
package com.peltelin.driver.ui.slider.widget;

/** Told when the driver has slid a slider all the way. */
public interface OnSlideFulfilListener {
    void onTouchSlidFulfil();
}
