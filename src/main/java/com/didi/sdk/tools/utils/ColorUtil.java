/*
 * Swaps the alpha byte of a packed ARGB colour and leaves its RGB bits untouched.
 */
package com.didi.sdk.tools.utils;

/** Colour arithmetic. */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** The colour with its alpha set to the given fraction (0..1) of full opacity. */
    public static int withAlpha(int color, float alpha) {
        // Alpha is clamped first, so 1.5 gives 255, while 0.5 gives round(127.5) = 128, which is
        // 0x80.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
