/*
 * Stand-in for the map renderer SDK (hawaii): an overlay made of child overlays, which are added,
 * removed, shown and faded with it.
 */
package com.didi.hawaii.mapsdkv2.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class OverlayGroup extends OverlayView {

    public static class Options extends OverlayView.Options {
        private final List<OverlayView.Options> children = new ArrayList<>();

        public void addChildOptions(OverlayView.Options options) {
            children.add(options);
        }

        public List<OverlayView.Options> getChildOptions() {
            return children;
        }
    }

    private final List<OverlayView> children = new ArrayList<>();

    protected OverlayGroup(MapContext mapContext, Options options, OverlayLayer layer, boolean clickable) {
        super(mapContext, options, layer, clickable);
    }

    protected void addChildren(OverlayView[] views) {
        children.addAll(Arrays.asList(views));
    }

    @Override
    protected void onAdded() {
        for (OverlayView child : children) child.onAdded();
    }

    @Override
    protected void onRemoved() {
        for (OverlayView child : children) child.onRemoved();
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        for (OverlayView child : children) child.setVisible(visible);
    }

    @Override
    protected void onAlphaChanged(float alpha) {
        for (OverlayView child : children) child.setAlpha(alpha);
    }
}
