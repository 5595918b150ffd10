/*
 * Holds the text of a tip and its two colours.
 */
package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/** A tip shown above the list, with its text and background colours as colour strings. */
public class TipsInfo implements Serializable {
    public String content;
    public String content_color;
    public String background_color;
}
