/*
 * A plain field holder in which each public field maps to one value of the request body.
 */
package com.didichuxing.security.eid.bean;

/** Body of the eID session-id request: who asks, for which business, and the card to read. */
public class EidSessionIdParam {
    public String token;
    public int bizCode;
    public String cardName;
}
