/*
 * Holds the parsed guide reply as public mutable fields with no checks: a card's names, texts,
 * image links, algorithm and backups, plus the colour set that styles the buttons.
 */
package com.didi.safety.onesdk.business.model;

import java.util.List;

/**
 * The guide reply of a capture session; its view colours style the session's pages.
 */
public class GuideResponseResult {

    /**
     * Colours as strings such as "#FF6435", read by ViewStyleUtils.
     */
    public static class ViewColor {
        /**
         * Fill colour for solid buttons; ViewStyleUtils also picks black or white label text from
         * it.
         */
        public String themeColor;
        /**
         * The two gradient ends go to ViewStyleUtils.createGradientBackground, where an empty or
         * unreadable one becomes white.
         */
        public String gradientStartColor;
        public String gradientEndColor;
    }

    /** The card a page captures or reads, with the page's texts and images for it. */
    public static class Card {
        public String cardName;
        public String cardImgDesc;
        /** The detector's algorithm for the card; 13, 14 and 15 are the vice, back-left and back-right seats. */
        public int algoType;
        public String hintWritingTitle;
        public String hintWriting;
        public String previewUrl;
        public String outlineUrl;
        /** Other cards the user may capture instead; empty or null offers none. */
        public List<String> backupCard;
        public ViewColor viewColor;
    }
}
