/*
 * Public fields only; data is null until something assigns it.
 */
package com.didichuxing.security.eid.bean;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/**
 * Reply of the eID guide request: data {code, message, card, retryLimit, timeOutSec}; 100000 gave
 * the card's pages (texts, images, backup cards and colours), the failures before a backup card
 * is offered, and how long a read may wait for the card.
 */
public class GuideResult {
    public Data data;

    public static class Data {
        public int code;
        public String message;
        public GuideResponseResult.Card card;
        public int retryLimit;
        public int timeOutSec;
    }
}
