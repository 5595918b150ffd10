/*
 * Gson model of a served order that also implements OrderServingStatus, so the same object is both
 * wire data and the status the views read. Integer flags from the server become booleans by
 * comparing with 1. Status codes become the arrived, boarded, finished and cancelled checks.
 * Locations become MapServiceProvider.Poi values built on each call from the stored coordinates,
 * address and city.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order the driver serves, as the server sends it, plus what the app itself records about it
 * while serving (mLocalOrderData). Status 5 is finished.
 */
public class NOrderInfo implements Serializable, OrderServingStatus {

    @SerializedName("oid")
    public String mOrderId;

    @SerializedName("status")
    public int mStatus;

    @SerializedName("passenger_id")
    public long passenger_id;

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

    @SerializedName("from_lat")
    public double mFromLat;

    @SerializedName("from_lng")
    public double mFromLng;

    @SerializedName("city_id")
    public String mCityId;

    @SerializedName("order_no")
    public String mOrderNo;

    /** The chat's view of the order: where it is, what car, which business and passenger. */
    @SerializedName("area")
    public String area;

    @SerializedName("strive_car_level")
    public String strive_car_level;

    @SerializedName("business_id")
    public int business_id;

    @SerializedName("im_passenger_id")
    public long im_passenger_id;

    @SerializedName("im_secret_key")
    public String imSecretKey;

    @SerializedName("im_product_id")
    public int mImProductId;

    @SerializedName("nick_name")
    public String mNickName;

    @SerializedName("head_url")
    public String mPsgHeadUrl;

    @SerializedName("channel")
    public String mChannel;

    @SerializedName("priority")
    public int mPriority;

    @SerializedName("car_level")
    public int mCarLevel;

    /** When the order's countdown (such as the free waiting time) runs out, in ms; 0 none. */
    @SerializedName("countdown_end_time")
    public long mCountdownEndTime;

    /** The flags below are 1 for yes. */
    @SerializedName("is_available")
    public int mAvailable;

    @SerializedName("is_highlighted")
    public int mHighlighted;

    @SerializedName("is_reserved")
    public int mReserved;

    @SerializedName("is_carpool")
    public int mCarpool;

    @SerializedName("is_price_changed")
    public int mPriceChanged;

    @SerializedName("is_urgent")
    public int mUrgent;

    @SerializedName("is_chat_enabled")
    public int mChatEnabled;

    @SerializedName("is_call_enabled")
    public int mCallEnabled;

    @SerializedName("is_tip_enabled")
    public int mTipEnabled;

    @SerializedName("is_insured")
    public int mInsured;

    @SerializedName("is_rated")
    public int mRated;

    @SerializedName("is_paid")
    public int mPaid;

    @SerializedName("is_reassignable")
    public int mReassignable;

    /** Kept by the app only, never sent by the server. */
    public LocalOrderData mLocalOrderData = new LocalOrderData();

    /** An order no longer served: no id, or finished (5) or later. */
    public boolean isIllegal() {
        // A status-4 order with an id is served. Statuses 5, 7, 11 and 12 are all illegal because
        // any value from 5 up counts. A null or empty id is illegal whatever the status.
        return mOrderId == null || mOrderId.isEmpty() || mStatus >= 5;
    }

    /**
     * Only 1 turns the watch on; 0 from a missing field, or any other value, leaves it off.
     */
    public boolean isEndChargeMonitorSupported() {
        return endChargeMonitor == 1;
    }

    /** 1 on the way to the pick-up, 2 waiting for the passenger, 4 on the trip. */
    public int getTripStatus() {
        // Returns the raw status, the same value as getOrderStatus, so codes outside 1, 2 and 4,
        // such as 5 or 7, pass through unchanged.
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

    @Override
    public Countdown getCountdown() {
        // An end time of 0 or below means no countdown, so callers get null and must check for it.
        if (mCountdownEndTime <= 0) {
            return null;
        }
        // The Countdown reads mCountdownEndTime and the clock on every call, so it never goes
        // stale. With an end 30000 ms ahead, getRemainingMillis returns 30000 now and 10000 twenty
        // seconds later. Once the end has passed it returns 0, not a negative, and that is when
        // isExpired turns true.
        return new Countdown() {
            @Override
            public boolean isExpired() {
                return getRemainingMillis() <= 0;
            }

            @Override
            public long getRemainingMillis() {
                return Math.max(0, mCountdownEndTime - System.currentTimeMillis());
            }
        };
    }

    @Override
    public int getPriority() {
        return mPriority;
    }

    @Override
    public boolean isAvailable() {
        // Every is_ flag here follows one rule: 1 is true, while 0, a missing field or any other
        // value such as 2 is false.
        return mAvailable == 1;
    }

    @Override
    public boolean isHighlighted() {
        return mHighlighted == 1;
    }

    @Override
    public String getOrderNo() {
        return mOrderNo;
    }

    @Override
    public String getChannel() {
        return mChannel;
    }

    @Override
    public boolean isReserved() {
        return mReserved == 1;
    }

    @Override
    public int getCarLevel() {
        return mCarLevel;
    }

    @Override
    public boolean isCarpool() {
        return mCarpool == 1;
    }

    @Override
    public boolean isPriceChanged() {
        return mPriceChanged == 1;
    }

    @Override
    public boolean isUrgent() {
        return mUrgent == 1;
    }

    @Override
    public boolean isChatEnabled() {
        return mChatEnabled == 1;
    }

    /** Status 7 is cancelled. */
    @Override
    public boolean isCancelled() {
        // Only 7 counts here. OrderServingPushListener also sends its cancel broadcast for 11 and
        // 12, which this check does not treat as cancelled.
        return mStatus == 7;
    }

    @Override
    public boolean isInsured() {
        return mInsured == 1;
    }

    @Override
    public boolean isTipEnabled() {
        return mTipEnabled == 1;
    }

    @Override
    public boolean isCallEnabled() {
        return mCallEnabled == 1;
    }

    @Override
    public boolean isRated() {
        return mRated == 1;
    }

    @Override
    public boolean isOrderFinished() {
        // Exactly 5, whereas isIllegal covers every status from 5 up.
        return mStatus == 5;
    }

    @Override
    public boolean isPaid() {
        return mPaid == 1;
    }

    @Override
    public boolean isPassengerBoarded() {
        // True on the trip (4) and once finished (5); waiting (2) and cancelled (7) give false.
        return mStatus == 4 || mStatus == 5;
    }

    @Override
    public boolean isReassignable() {
        return mReassignable == 1;
    }

    @Override
    public boolean isDriverArrived() {
        // Every status from 2 up except 7, so waiting, on the trip, finished, 11 and 12 all count
        // as arrived, while 1 does not.
        return mStatus >= 2 && mStatus != 7;
    }

    @Override
    public MapServiceProvider.Poi getDestinationPoi() {
        // A new Poi on each call; the destination and passenger locations share the one mCityId.
        return new MapServiceProvider.Poi(mToLat, mToLng, mToAddr, mCityId);
    }

    @Override
    public MapServiceProvider.Poi getPassengerPoi() {
        return new MapServiceProvider.Poi(mFromLat, mFromLng, mFromAddr, mCityId);
    }

    /**
     * TagInfo and LocalOrderData must be Serializable because NOrderInfo is. Java serialization of
     * an order fails on any field it reaches that is not Serializable.
     */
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
