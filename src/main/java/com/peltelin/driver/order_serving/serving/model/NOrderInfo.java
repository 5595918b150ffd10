package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order the driver serves, as the server sends it, plus what the app itself records about it
 * while serving (mLocalOrderData). Status 5 is finished.
 */
public class NOrderInfo implements Serializable {

    @SerializedName("oid")
    public String mOrderId;

    @SerializedName("status")
    public int mStatus;

    @SerializedName("passenger_id")
    public String passenger_id;

    /** Kept by the app only, never sent by the server. */
    public LocalOrderData mLocalOrderData = new LocalOrderData();

    public static class LocalOrderData implements Serializable {
        /** When the driver ended the trip, in ms. */
        public long mEndTime;
    }
}
