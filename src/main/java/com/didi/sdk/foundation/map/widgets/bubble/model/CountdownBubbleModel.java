/*
 * Adds an immutable long countdown to the base bubble fields. The constructor takes it second,
 * between the message and the link.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model;

/**
 * A bubble counting down: the seconds left before its message comes true.
 */
public class CountdownBubbleModel extends BubbleModel {
    private final long countdown;

    public CountdownBubbleModel(String message, long countdown, String link, int type, int priority) {
        super(message, link, type, priority);
        this.countdown = countdown;
    }

    public long getCountdown() {
        return countdown;
    }
}
