/*
 * Stand-in for the map renderer SDK (hawaii): the map an overlay lives on. It holds the engine and
 * runs each posted view event at once on the caller's thread (there is no render thread here).
 */
package com.didi.hawaii.mapsdkv2.core;

public class MapContext {
    private final MapEngine mapEngine = new MapEngine();

    public MapEngine getMapEngine() {
        return mapEngine;
    }

    public void post(Runnable event) {
        event.run();
    }

    public void addOverlay(OverlayView overlay) {
        overlay.onAdded();
    }

    public void removeOverlay(OverlayView overlay) {
        overlay.onRemoved();
    }
}
