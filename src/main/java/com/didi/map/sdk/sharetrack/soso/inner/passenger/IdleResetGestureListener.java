/*
 * Map gesture listener that returns false from every boolean callback and acts only when a touch
 * is lifted. On each lift it records the current time on its controller. It then reschedules the
 * controller's auto-zoom task after the configured delay, or cancels that task when the delay is
 * not positive or auto-zoom is off.
 */
package com.didi.map.sdk.sharetrack.soso.inner.passenger;

import com.didi.map.outer.model.MapGestureListener;

class IdleResetGestureListener implements MapGestureListener {

    @Override
    public boolean onDoubleTap(float f, float f1) {
        return false;
    }

    @Override
    public void onMapStable() {
    }

    @Override
    public boolean onScroll(float f, float f1) {
        return false;
    }

    @Override
    public boolean onSingleTap(float f, float f1) {
        return false;
    }

    @Override
    public boolean onFling(float f, float f1) {
        return false;
    }

    @Override
    public boolean onDown(float f, float f1) {
        return false;
    }

    @Override
    public boolean onUp(float f, float f1) {
        resetIdleTimer();
        return false;
    }

    /**
     * 用户地图操作后重置自动缩放 Timer
     */
    private void resetIdleTimer() {
        owner.lastGestureTime = System.currentTimeMillis();
        if (ZoomRouteController.autoZoomDelay > 0 && ZoomRouteController.autoZoomEnabled) {
            // A null handler skips scheduling, but the gesture time above has already been
            // recorded.
            if (owner.handler != null) {
                // Removing before posting leaves a single pending run. For example, with a 5000 ms
                // delay, three lifts one second apart leave one zoom due 5 s after the last lift.
                owner.handler.removeCallbacks(owner.autoZoomRunnable);
                owner.handler.postDelayed(owner.autoZoomRunnable, ZoomRouteController.autoZoomDelay);
            }
        } else {
            // With no positive delay or with auto-zoom disabled, any pending run is cancelled so
            // no zoom fires from an earlier gesture.
            if (owner.handler != null) {
                owner.handler.removeCallbacks(owner.autoZoomRunnable);
            }
        }
    }

    @Override
    public boolean onLongPress(float f, float f1) {
        return false;
    }

    final ZoomRouteController owner;

    IdleResetGestureListener(ZoomRouteController zoomroutecontroller) {
        owner = zoomroutecontroller;
    }
}
