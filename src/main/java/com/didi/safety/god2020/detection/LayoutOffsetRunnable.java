/*
 * Runs after layout, when the preview's size is known, and shifts the preview by offsets given as
 * fractions of that size.
 */
package com.didi.safety.god2020.detection;

import android.view.ViewGroup;

/** Moves the preview by the configured offsets, each a fraction of the preview's own width or height. */
class LayoutOffsetRunnable implements Runnable {
    final LayoutReadyListener listener;
    final double offsetX;
    final double offsetY;

    LayoutOffsetRunnable(LayoutReadyListener layoutListener, double x, double y) {
        listener = layoutListener;
        offsetX = x;
        offsetY = y;
    }

    @Override
    public void run() {
        ViewGroup preview = listener.host.previewContainer;
        // For example, an offsetX of 0.1 on a preview 1080 pixels wide moves it 108 pixels right;
        // a negative offset moves it left.
        preview.setTranslationX((float) (offsetX * preview.getWidth()));
        preview.setTranslationY((float) (offsetY * preview.getHeight()));
    }
}
