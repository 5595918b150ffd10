/*
 * Fits the passenger's map camera to the part of the route still ahead. setLeftRoute keeps a
 * private copy of the points, and zoomToLeftNaviRoute frames them with a padding of 100 on every
 * side. The gesture listener registered in the constructor works with autoZoomRunnable on a
 * main-thread handler to refit the map after it has been left alone. destroy must be called to
 * unregister the listener and drop a pending refit.
 */
package com.didi.map.sdk.sharetrack.soso.inner.passenger;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.sdk.sharetrack.ninetysixjwgertym.TrackLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客端：地图缩放到剩余路线；用户操作地图后 autoZoomDelay 毫秒无操作，自动缩放回剩余路线
 */
public class ZoomRouteController {
    private static final String TAG = "ZoomRouteController";
    private static final int PADDING = 100;

    /**
     * Static, so the delay and the switch apply to every controller at once.
     */
    static long autoZoomDelay = 10000;
    static boolean autoZoomEnabled = true;

    private final DidiMap map;
    private final IdleResetGestureListener gestureListener;
    private final List<LatLng> leftRoute = new ArrayList<>();
    /**
     * Uses the main looper, so the refit runs on the UI thread that owns the map.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    final Runnable autoZoomRunnable = new ZoomToLeftRouteRunnable(this);
    long lastGestureTime;

    public ZoomRouteController(DidiMap map) {
        this.map = map;
        gestureListener = new IdleResetGestureListener(this);
        map.addMapGestureListener(gestureListener);
    }

    /** The route still ahead of the car, from its position to the destination. */
    public void setLeftRoute(List<LatLng> points) {
        leftRoute.clear();
        if (points != null) leftRoute.addAll(points);
    }

    /** Shows the route still ahead; with no route nothing moves. */
    void zoomToLeftNaviRoute(boolean animate) {
        if (leftRoute.isEmpty()) return;
        LatLngBounds bounds = LatLngBounds.builder().include(leftRoute).build();
        map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, PADDING, PADDING, PADDING, PADDING));
    }

    public void destroy() {
        map.removeMapGestureListener(gestureListener);
        handler.removeCallbacks(autoZoomRunnable);
    }

    void log(String message) {
        TrackLog.i(TAG, message);
    }
}
