/*
 * Subclasses supply the tip and the sound, and the host passed in is kept for them in a protected
 * final field.
 */
package com.didichuxing.security.ocr;

/** One step of a detect page: tells the user, by a tip and a sound, what to do in it. */
public abstract class BaseStepPresenter {
    protected final DetectHost host;

    public BaseStepPresenter(DetectHost host) {
        this.host = host;
    }

    public abstract void showGuideTip();

    public abstract void playGuideSound();
}
