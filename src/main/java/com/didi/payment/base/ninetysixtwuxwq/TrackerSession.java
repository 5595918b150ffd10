/*
 * An immutable value of three strings. Its fields and constructor are package-private, so only
 * this package creates and reads sessions.
 */
package com.didi.payment.base.ninetysixtwuxwq;

/** A tracked page visit: the page, the event it reports under and the lifecycle step it began at. */
public class TrackerSession {
    final String pageId;
    final String eventId;
    final String lifecycle;

    TrackerSession(String pageId, String eventId, String lifecycle) {
        this.pageId = pageId;
        this.eventId = eventId;
        this.lifecycle = lifecycle;
    }
}
