/*
 * Adds two immutable int timings to the base bubble: countdown, which the waiting bubble reads as
 * seconds, and showDuration. Both come first in the constructor, ahead of the base fields.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model;

/**
 * A bubble shown for a while: the seconds counted on it and the number of seconds it stays.
 */
public class StaticBubbleModel extends BubbleModel {
    private final int countdown;
    private final int showDuration;

    public StaticBubbleModel(int countdown, int showDuration, String message, String link, int type, int priority) {
        super(message, link, type, priority);
        this.countdown = countdown;
        this.showDuration = showDuration;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getShowDuration() {
        return showDuration;
    }
}
