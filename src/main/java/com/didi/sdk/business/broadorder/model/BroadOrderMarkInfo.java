/*
 * Gson fills these four fields from the mark keys; the gradient colours arrive as a list of
 * strings, and a key missing from the JSON leaves its field null.
 */
package com.didi.sdk.business.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The mark shown on top of an order card: its image, the header gradient and the tips behind its icon. */
public class BroadOrderMarkInfo implements Serializable {
    @SerializedName("mark_image_url")
    public String markImageUrl;
    @SerializedName("tips_icon_url")
    public String tipsIconUrl;
    @SerializedName("mark_tips_pop")
    public String markTipsPop;
    @SerializedName("background_gradient_colors")
    public List<String> backgroundGradientColors;
}
