/*
 * One shared instance reads both colours from AppInfoService on every call, so a change there
 * shows at once.
 */
package com.didi.sdk.business.api;

/**
 * The app's brand colours for the order pages: the theme colour (the main colour) and the colour a
 * late message highlights its "{...}" parts in (the first colour, as "#RRGGBB").
 */
public final class ThemeProvider {

    private static final ThemeProvider INSTANCE = new ThemeProvider();

    private ThemeProvider() {
    }

    public static ThemeProvider getInstance() {
        return INSTANCE;
    }

    public int getThemeColor() {
        return AppInfoService.getInstance().getMainColor();
    }

    public String getLateFormat() {
        // Gives the hex colour string unchanged; nothing is formatted here.
        return AppInfoService.getInstance().getFirstColorHex();
    }
}
