/*
 * Fills a caller's GradientDrawable with a two-colour gradient and per-corner radii, then returns
 * the same drawable so calls can be chained.
 */
package com.didi.sdk.foundation.tools;

import android.graphics.drawable.GradientDrawable;

public final class DrawableUtil {

    private DrawableUtil() {
    }

    /**
     * Makes the drawable a gradient from startColor to endColor in the orientation, with the
     * corner radii given clockwise from top-left (missing ones are 0).
     */
    public static GradientDrawable createGradient(GradientDrawable drawable, int startColor, int endColor,
                                                  GradientDrawable.Orientation orientation, int... radii) {
        drawable.setOrientation(orientation);
        drawable.setColors(new int[]{startColor, endColor});
        float[] corners = new float[8];
        // Each corner takes an x and a y radius, so radius i fills slots 2i and 2i+1, and radii
        // past the fourth are ignored. Example: radii (8, 4) give {8,8,4,4,0,0,0,0}.
        for (int i = 0; i < 4 && i < radii.length; i++) {
            corners[i * 2] = radii[i];
            corners[i * 2 + 1] = radii[i];
        }
        drawable.setCornerRadii(corners);
        return drawable;
    }
}
