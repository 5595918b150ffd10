/*
 * Serves the three tag keys unchanged through the TagEntity getters, so the tag widget gets the
 * server's colour strings without parsing; a missing key yields null.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.tools.widgets.tag.TagEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One tag of an order card. */
public class BroadOrderTagInfo implements TagEntity, Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("bg_color")
    public String bgColor;

    @Override
    public String getTagText() {
        return text;
    }

    @Override
    public String getTagTextColor() {
        return textColor;
    }

    @Override
    public String getTagBgColor() {
        return bgColor;
    }
}
