/*
 * SignApiImpl sends only channelId, passing 0 as the cancel's second argument.
 */
package com.didi.payment.sign.sdk.open.param;

/** The contract to cancel. */
public class CancelSignParam {
    public int channelId;
}
