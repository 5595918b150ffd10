package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.app.Activity;

import com.didi.sdk.business.api.BusinessServiceManager;
import com.didi.sdk.business.api.RecordServiceProvider;

/**
 * Opens the record page at a horizontal position chosen by comparing x with the navigator's limit.
 */
class ShowRecordPageRunnable implements Runnable {
    final RecordingNavigator navigator;
    final int x;
    final int alternativeX;

    ShowRecordPageRunnable(RecordingNavigator navigator, int x, int alternativeX) {
        this.navigator = navigator;
        this.x = x;
        this.alternativeX = alternativeX;
    }

    @Override
    public void run() {
        // x only picks the branch; the position is always the default or the alternative, never x
        // itself.
        int posX = navigator.defaultX;
        int gravity;
        // Beyond the limit, fall back to the alternative position
        if (x > navigator.maxX) {
            posX = alternativeX;
            gravity = -2;
        } else {
            gravity = -1;
        }
        // The overlay is given the position, limit and gravity, and only its computed x reaches
        // showRecordPage.
        BusinessServiceManager.getInstance().getRecordServiceProvider()
                .showRecordPage((Activity) navigator.controller.activity,
                        new RecordServiceProvider.Overlay.OverlayPosition.Builder()
                                .setPosition(posX, navigator.maxX, gravity).build().getX());
    }
}
