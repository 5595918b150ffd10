/*
 * Supplies one tag's text and its text and background colour strings to the code that draws the
 * row.
 */
package com.didi.sdk.tools.widgets.tag;

/** One tag of a tag row: its text and, optionally, its colours ("#RRGGBB"; null keeps the default). */
public interface TagEntity {

    String getTagText();

    String getTagTextColor();

    String getTagBgColor();
}
