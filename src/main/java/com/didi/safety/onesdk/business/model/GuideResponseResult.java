package com.didi.safety.onesdk.business.model;

/**
 * The guide reply of a capture session; its view colours style the session's pages.
 */
public class GuideResponseResult {

    /**
     * Colours as strings such as "#FF6435", read by ViewStyleUtils.
     */
    public static class ViewColor {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }
}
