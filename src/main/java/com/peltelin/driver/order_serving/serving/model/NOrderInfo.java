package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order the driver serves, as the server sends it, plus what the app itself records about it
 * while serving (mLocalOrderData). Status 5 is finished.
 */
public class NOrderInfo implements Serializable, IMServiceProvider.IMOrderInfo {

    @SerializedName("oid")
    public String mOrderId;

    @SerializedName("status")
    public int mStatus;

    @SerializedName("passenger_id")
    public String passenger_id;

    @SerializedName("product_id")
    public int mProductId;

    /** 1 the driver's lateness texts apply, 2 the passenger's. */
    @SerializedName("serving_type")
    public int mServingType;

    @SerializedName("from_address")
    public String mFromAddr;

    /** The tag beside the pick-up address. */
    @SerializedName("tag_info")
    public TagInfo tagInfo;

    @SerializedName("late_control")
    public OrderLateControl lateControl;

    @SerializedName("im_control_info")
    public IMServiceProvider.ContactBtnControlInfo imControlInfo;

    /** The serial order taken during this one, if any. */
    @SerializedName("serial_oid")
    public String serialOid;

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

    /** 1 on the way to the pick-up, 2 waiting for the passenger, 4 on the trip. */
    public int getTripStatus() {
        return mStatus;
    }

    public int getServingType() {
        return mServingType;
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public int getOrderStatus() {
        return mStatus;
    }

    @Override
    public int getProductId() {
        return mProductId;
    }

    public static class TagInfo implements Serializable {
        public String icon;
        public String text;
        @SerializedName("expire_time")
        public int expireTime;
    }

    public static class LocalOrderData implements Serializable {
        /** When the driver ended the trip, in ms. */
        public long mEndTime;
    }
}
