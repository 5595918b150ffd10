/*
 * Converts a colour string or packed colour int into the same RGB with a new alpha taken from a 0
 * to 1 fraction. The original alpha is dropped.
 */
package com.didi.sdk.foundation.map.hotmap.util;

import android.graphics.Color;

public final class ColorUtil {

    private static final int MAX_ALPHA = 255;

    private ColorUtil() {
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it can't parse, and that exception
     * propagates.
     */
    public static int withAlpha(String original, float alpha) {
        int colorValue = Color.parseColor(original);
        return withAlpha(colorValue, alpha);
    }

    public static int withAlpha(int originalColorValue, float alpha) {
        // The cast truncates: alpha 0.5 gives 127, 1.2 gives 306, which is clamped to 255, and
        // -0.1 gives -25, which is clamped to 0.
        int alphaColor = (int) (MAX_ALPHA * alpha);
        if (alphaColor < 0) alphaColor = 0;
        if (alphaColor > MAX_ALPHA) alphaColor = MAX_ALPHA;
        int red = Color.red(originalColorValue);
        int green = Color.green(originalColorValue);
        int blue = Color.blue(originalColorValue);
        return Color.argb(alphaColor, red, green, blue);
    }
}
