/*
 * Turns a colour string into a colour int, falling back to the caller's default.
 */
package com.didi.safety.onesdk.util;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {

    /** The theme colour string such as "#FF6435", or the default when it is empty or unreadable. */
    public static int getThemeColor(String themeColor, int defaultColor) {
        if (TextUtils.isEmpty(themeColor)) {
            return defaultColor;
        }
        try {
            // Accepts "#RRGGBB", "#AARRGGBB" and the colour names Color knows; "FF6435" without
            // the hash is read as a name, fails, and gives the default.
            return Color.parseColor(themeColor);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
