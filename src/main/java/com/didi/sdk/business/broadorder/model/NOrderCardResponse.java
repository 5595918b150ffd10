/*
 * Gson reads the card from data into a BroadOrder, which stays null when the reply has none.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** The reply of the order card request: the card of a serial order, as a broadcast order. */
public class NOrderCardResponse extends BaseNetResponse {

    public BroadOrder data;
}
