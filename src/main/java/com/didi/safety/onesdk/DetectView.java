/*
 * isShown has the same signature as View.isShown, so an Android view implementing this interface
 * already meets that method.
 */
package com.didi.safety.onesdk;

/** The view a detect page shows its camera preview in. */
public interface DetectView {
    /** Whether the preview surface is laid out and capture may start. */
    boolean isReady();

    boolean isShown();
}
