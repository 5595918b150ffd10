/*
 * One row of BillInfo.deductionList, holding a label and a value as display strings plus optional
 * styling.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * One deduction of the bill (coupon, card, discount): what it is called, what it takes off, and
 * the page that tells more.
 */
public class DeductionInfo implements Serializable {

    public int channelId;

    public String deductionLabel;

    public String deductionValue;

    public String deductionUrl;

    public String tagIcon;

    /** How the label is drawn; null draws the plain label. */
    public DisplayKey displayKey;

    /**
     * Styling strings exactly as the server sends them; colours stay strings for the view to
     * parse.
     */
    public static class DisplayKey implements Serializable {
        public String text;
        public String textColor;
        public String[] textMultiColor;
        public String borderColor;
        public String[] textBgColors;
    }
}
