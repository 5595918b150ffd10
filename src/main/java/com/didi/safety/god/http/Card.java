/*
 * Plain data for one card, with public fields and getters for some of them. getCardReqContent is
 * the only method with logic: it falls back to a general text from resources.
 */
package com.didi.safety.god.http;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.god.R;

/** A card (document) a capture session collects, by its name (e.g. a vehicle licence). */
public class Card {

    /**
     * CardTypeHelper.getAlgoType matches this name against the three seat names. Any other name
     * gives the plain card algorithm.
     */
    public String cardName;
    /** The detector algorithm; null lets the card's name choose it. */
    public Integer algoType;
    public String cardImgDesc;
    /** The capture requirements, as HTML. */
    public String cardReqContent;
    public String previewUrl;
    public String outlineUrl;
    /** 1 lets the detector take the picture by itself once the card is found. */
    public int picAutoDect;
    /** Whether the guide page comes before detection, and the confirm page before upload. */
    public boolean guidePageSwitch;
    public boolean confirmUploadPageSwitch;

    public String getCardName() {
        return cardName;
    }

    public Integer getAlgoType() {
        return algoType;
    }

    public String getCardImgDesc() {
        return cardImgDesc;
    }

    /** A card without requirements of its own gets the general ones. */
    public String getCardReqContent(Context context) {
        // An empty string counts as missing just like null, so a blank requirement still shows the
        // general text.
        if (TextUtils.isEmpty(cardReqContent)) {
            return context.getString(R.string.safety_god_card_req_default);
        }
        return cardReqContent;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getPicAutoDect() {
        return picAutoDect;
    }
}
