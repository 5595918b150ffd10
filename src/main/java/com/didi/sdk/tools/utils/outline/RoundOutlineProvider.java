/*
 * Gives a view an outline covering its full current size with rounded corners. Clipping to that
 * outline still needs setClipToOutline on the view.
 */
package com.didi.sdk.tools.utils.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounds every corner of the view's bounds by the radius. */
public class RoundOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Width and height are read on each call, so the rounding follows size changes whenever
        // the outline is recomputed.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
