/*
 * Plain holder of what a session's page is opened with; the detect presenter reads the card's view
 * color, name and algorithm type from it.
 */
package com.didi.safety.onesdk.business.base;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** What a session's page is opened with: the card, the session's ids and the page that follows. */
public class MainViewEvent {
    public GuideResponseResult.Card card;
    public String appId;
    public String orderId;
    public String channel;
    public String scene;
    /** The type of the page this one leads to. */
    public int pageType;
    public String pageId;
    public String sourceId;
    public String productId;
    /** Failures before the backup card is offered. */
    public int retryLimit;
    /**
     * Created with the event, so options is non-null unless it is replaced.
     */
    public Options options = new Options();

    public static class Options {
        /** How long a read may wait for a card; 0 or less waits without end. */
        public int timeOutSec;
    }
}
