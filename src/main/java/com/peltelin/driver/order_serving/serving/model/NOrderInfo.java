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

    @SerializedName("to_lat")
    public double mToLat;

    @SerializedName("to_lng")
    public double mToLng;

    @SerializedName("to_address")
    public String mToAddr;

    @SerializedName("to_poi_id")
    public String mToPoiId;

    /** 1 when the server asks the app to watch for a late end charge near the destination. */
    @SerializedName("end_charge_monitor")
    public int endChargeMonitor;

    /** Kept by the app only, never sent by the server. */
    public LocalOrderData mLocalOrderData = new LocalOrderData();

    /** An order no longer served: no id, or finished (5) or later. */
    public boolean isIllegal() {
        return mOrderId == null || mOrderId.isEmpty() || mStatus >= 5;
    }

    public boolean isEndChargeMonitorSupported() {
        return endChargeMonitor == 1;
    }

    public static class LocalOrderData implements Serializable {
        /** When the driver ended the trip, in ms. */
        public long mEndTime;
    }
}
