/*
 * Gson fills the cancelled order's id from oid and its notice text from msg.
 */
package com.didi.sdk.business.broadorder.model;

import com.google.gson.annotations.SerializedName;

/** A push saying the passenger cancelled an order. */
public class BroadOrderResultCancelled {
    @SerializedName("oid")
    public String mOrderId;
    @SerializedName("msg")
    public String mMessage;
}
