/*
 * Immutable value holder for a bubble's message, link, type and priority, all set once in the
 * constructor; subclasses add timing.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model;

/**
 * What a map bubble shows: its message and link, its kind ({@link BubbleType}) and its priority
 * (a higher one replaces a lower one).
 */
public class BubbleModel {
    private final String message;
    private final String link;
    private final int type;
    private final int priority;

    public BubbleModel(String message, String link, int type, int priority) {
        this.message = message;
        this.link = link;
        this.type = type;
        this.priority = priority;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }
}
