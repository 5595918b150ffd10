package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.tools.widgets.tag.TagEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One tag of the passenger card's status message, as the message box sends it. */
public class PassengerTag implements TagEntity, Serializable {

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
