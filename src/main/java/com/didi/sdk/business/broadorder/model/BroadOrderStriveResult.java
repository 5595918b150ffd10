/*
 * Carries the server's answer about a grab: the order id, the strive type, and the errno that
 * getStriveOrderResultCode turns into an outcome. It is read from push JSON or from reply text
 * through parse. The order it concerns can be attached afterwards through setBroadOrder.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/** The reply to a strive or to a strive-status query. */
public class BroadOrderStriveResult extends BaseNetResponse {

    @SerializedName("oid")
    private String orderID;
    /** 1: the grab opens the serving page directly. */
    @SerializedName("strive_type")
    public int striveType;

    /**
     * Transient, so Gson neither reads nor writes it; only setBroadOrder fills it.
     */
    private transient BroadOrder broadOrder;

    /** Null when the text is empty or no JSON object. */
    public static BroadOrderStriveResult parse(String json) {
        try {
            return new Gson().fromJson(json, BroadOrderStriveResult.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public BroadOrder getBroadOrder() {
        return broadOrder;
    }

    public void setBroadOrder(BroadOrder broadOrder) {
        this.broadOrder = broadOrder;
    }

    public StriveOrderResultCode getStriveOrderResultCode() {
        return StriveOrderResultCode.of(errno);
    }
}
