/*
 * Three no-argument callbacks, one for each tap the guide page passes to its host.
 */
package com.didi.safety.onesdk.business.guide;

/** The guide page's host: told when the user taps start, the volume button or close. */
public interface GuideCallback {

    void onStartCapture();

    void onVolumeClick();

    void onClose();
}
