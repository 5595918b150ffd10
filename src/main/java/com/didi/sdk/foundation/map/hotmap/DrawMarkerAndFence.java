/*
 * Holds the context, root view and marker drawer that drawing a hot-area marker needs, and
 * declares two callbacks: one fired once a marker image is set, and one that draws a prepared
 * marker alone or mixed. The static getters let package code read the private context and drawer
 * from an instance it is handed. The root view is package-visible and read directly.
 */
package com.didi.sdk.foundation.map.hotmap;

import android.content.Context;
import android.view.View;

import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;

/**
 * Draws a hot-area marker once its images have loaded into the marker's view: the image targets
 * report to an {@link OnResourceReadyCallBack}, and the request is handed to the drawer from the
 * view afterwards.
 */
public class DrawMarkerAndFence {

    /** Told when a marker's image has been set. */
    public interface OnResourceReadyCallBack {
        void onSuccess();
    }

    /** Puts a marker whose view is ready on the map: a lone icon, or an icon over a background. */
    public interface MarkerDrawer {
        void drawAloneMarker(FenceRequest request);

        void drawMixMarker(FenceRequest request);
    }

    private final Context context;
    final View rootView;
    private final MarkerDrawer markerDrawer;

    public DrawMarkerAndFence(Context context, View rootView, MarkerDrawer markerDrawer) {
        this.context = context;
        this.rootView = rootView;
        this.markerDrawer = markerDrawer;
    }

    static Context getContext(DrawMarkerAndFence owner) {
        return owner.context;
    }

    static MarkerDrawer getMarkerDrawer(DrawMarkerAndFence owner) {
        return owner.markerDrawer;
    }
}
