/*
 * Keeps the card fixed from construction and plays step sounds through the shared SoundPlayer
 * instance, one resource id per call.
 */
package com.didichuxing.security.ocr;

import com.didi.safety.god.util.SoundPlayer;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** A detect session: the card it captures, and its step sounds. */
public class DetectContext {
    private final GuideResponseResult.Card cardInfo;

    public DetectContext(GuideResponseResult.Card cardInfo) {
        this.cardInfo = cardInfo;
    }

    public GuideResponseResult.Card getCardInfo() {
        return cardInfo;
    }

    public void playSound(int resId) {
        SoundPlayer.getInstance().play(resId);
    }
}
