/*
 * SignApiImpl hands both fields to SignManager.pollOnce for a single poll.
 */
package com.didi.payment.sign.sdk.open.param;

/** One status query of a channel's contract; cmbParam is sent as the query's action type. */
public class QuerySignStatusParam {
    public int channelId;
    public int cmbParam;
}
