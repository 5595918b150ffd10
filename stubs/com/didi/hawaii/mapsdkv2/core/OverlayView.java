/*
 * Stand-in for the map renderer SDK (hawaii): the base of an overlay on the map. It keeps the
 * shared state (layer, z-index, visibility, alpha, its engine id) and posts its changes as view
 * events; subclasses hand them to the engine.
 */
package com.didi.hawaii.mapsdkv2.core;

import com.didi.hawaii.mapsdkv2.view.MainViewEvent;

public abstract class OverlayView {

    public static class Options {
        private int zIndex;
        private boolean visible = true;
        private float alpha = 1f;

        public void setZIndex(int zIndex) {
            this.zIndex = zIndex;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }
    }

    protected final MapContext mapContext;
    public final MapEngine mapEngine;
    /** The engine's id of this overlay, -1 before it is added. */
    public int nativeId = -1;
    protected final OverlayLayer layer;
    protected int zIndex;
    protected boolean visible;
    protected float alpha;
    protected final boolean clickable;

    protected OverlayView(MapContext mapContext, Options options, OverlayLayer layer, boolean clickable) {
        this.mapContext = mapContext;
        this.mapEngine = mapContext.getMapEngine();
        this.layer = layer;
        this.clickable = clickable;
        this.zIndex = options.zIndex;
        this.visible = options.visible;
        this.alpha = options.alpha;
    }

    protected void postEvent(MainViewEvent event) {
        mapContext.post(event);
    }

    /** Overlays of a higher layer are drawn above any of a lower one. */
    protected static int computeZIndex(OverlayLayer layer, int zIndex) {
        return layer.ordinal() * 10000 + zIndex;
    }

    protected void onAdded() {
    }

    protected void onRemoved() {
    }

    protected void updateOptions(Options options) {
        setVisible(options.visible);
        setAlpha(options.alpha);
        if (zIndex != options.zIndex) {
            zIndex = options.zIndex;
            applyZIndex(computeZIndex(layer, zIndex));
        }
    }

    public void setVisible(boolean visible) {
        if (this.visible == visible) return;
        this.visible = visible;
        onVisibleChanged(visible);
    }

    public void setAlpha(float alpha) {
        if (this.alpha == alpha) return;
        this.alpha = alpha;
        onAlphaChanged(alpha);
    }

    protected abstract void onVisibleChanged(boolean visible);

    protected abstract void onAlphaChanged(float alpha);

    public abstract void applyZIndex(int zIndex);
}
