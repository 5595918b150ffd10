/*
 * Shows the recording service's overlay on the controller's activity at a horizontal position
 * chosen when the runnable runs.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.app.Activity;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didichuxing.foundation.spi.ServiceLoader;

class ShowRecordPageRunnable implements Runnable {
    final RecordingNavigator navigator;
    /**
     * Compared with navigator.maxX only; it is never used as the position itself.
     */
    final int x;
    final int alternativeX;

    ShowRecordPageRunnable(RecordingNavigator navigator, int x, int alternativeX) {
        this.navigator = navigator;
        this.x = x;
        this.alternativeX = alternativeX;
    }

    @Override
    public void run() {
        // Starts from navigator.defaultX; when x exceeds maxX, alternativeX is used with gravity
        // -2, otherwise defaultX with gravity -1. E.g. with maxX 500, x 600 picks alternativeX.
        int posX = navigator.defaultX;
        int gravity;
        // Beyond the limit, fall back to the alternative position
        if (x > navigator.maxX) {
            posX = alternativeX;
            gravity = -2;
        } else {
            gravity = -1;
        }
        // The recorder's overlay is shown at the position, limit and gravity.
        ServiceLoader.load(RecordServiceProvider.class).get().getOverlayController()
                .show((Activity) navigator.controller.activity,
                        new RecordServiceProvider.OverlayController.OverlayPosition.Builder()
                                .setPosition(posX, navigator.maxX, gravity).build());
    }
}
