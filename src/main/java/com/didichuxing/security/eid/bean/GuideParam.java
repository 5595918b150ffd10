/*
 * Its two public fields make up the whole request body.
 */
package com.didichuxing.security.eid.bean;

/** Body of the eID guide request: the session and the card whose guide it asks. */
public class GuideParam {
    public String sessionId;
    public String cardName;
}
