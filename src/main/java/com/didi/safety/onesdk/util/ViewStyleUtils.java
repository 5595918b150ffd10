/*
 * Builds button drawables and text colours from colour strings. Every string goes through
 * parseColor, so an empty or unreadable colour turns into white rather than failing.
 */
package com.didi.safety.onesdk.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds and text colours of the capture pages' buttons, built from the guide's colour strings.
 */
public class ViewStyleUtils {

    /**
     * In pixels, applied to all four corners of every drawable built here.
     */
    private static final float CORNER_RADIUS = 100f;

    /**
     * A colour string such as "#FF6435"; an empty or unreadable one gives white.
     */
    public static int parseColor(String color) {
        return ColorUtils.getThemeColor(color, Color.WHITE);
    }

    /**
     * A rounded button filled with the theme colour.
     */
    public static GradientDrawable createBackground(String themeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(CORNER_RADIUS);
        drawable.setColor(parseColor(themeColor));
        return drawable;
    }

    /**
     * Black on a light theme colour, white on a dark one, so the label stays readable.
     */
    public static int getTextColor(String themeColor) {
        int color = parseColor(themeColor);
        // Weighted brightness from 0 to 1. For example, "#FF6435" gives (0.299*255 + 0.587*100 +
        // 0.114*53) / 255 ≈ 0.55, so the label is black.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // An empty colour parses to white, brightness 1, so it also gets black text.
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * A rounded button filled left to right from the start to the end colour.
     */
    public static GradientDrawable createGradientBackground(String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{parseColor(startColor), parseColor(endColor)});
        drawable.setCornerRadius(CORNER_RADIUS);
        return drawable;
    }

    /**
     * A rounded button filled with the given colour (an icon's unselected state).
     */
    public static GradientDrawable createNormalBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(CORNER_RADIUS);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A rounded button outlined in the theme colour, for the secondary action beside a filled one.
     */
    public static GradientDrawable createStrokeDrawable(String themeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(CORNER_RADIUS);
        // A 2-pixel outline with no fill set, so whatever lies behind shows inside.
        drawable.setStroke(2, parseColor(themeColor));
        return drawable;
    }
}
