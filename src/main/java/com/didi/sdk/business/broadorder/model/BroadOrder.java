/*
 * Holds one broadcast order as Gson reads it from push, pull and cache JSON, and answers the
 * OrderInfo interface from the same few fields. The serialized names map server keys onto fields.
 * Gson maps the fields without a serialized name, such as receiveTime and the two flags, by their
 * Java names. Most OrderInfo answers are fixed values here; the rest reuse fields. Rank and sort
 * index return one value, urgency follows the pull type, and the order id getters both return
 * mOid.
 */
package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.broadorder.model.OrderInfo;
import com.didi.sdk.business.broadorder.BroadOrderConstants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A broadcast order as the push announces it and the pull reply fills it in; cached as JSON.
 */
public class BroadOrder implements OrderInfo, Serializable {

    /** Pull type of a top-speed order: it goes straight to serving. */
    public static final int PULL_TYPE_TOP_SPEED = 4;

    @SerializedName("oid")
    public String mOid;
    @SerializedName("push_token")
    public String mPushToken;
    @SerializedName("play_txt")
    public String mPlayTxt;
    @SerializedName("extra_info")
    public String mExtraInfo;
    @SerializedName("pull_type")
    public int mPullType;
    @SerializedName("from_name")
    public String mFrom;
    @SerializedName("to_name")
    public String mTo;
    @SerializedName("order_type")
    public int mOrderType;
    @SerializedName("source")
    public int mSource;
    @SerializedName("duration")
    public int mDuration;
    @SerializedName("sort_index")
    public int mSortIndex;
    @SerializedName("end_off_scene")
    public int mEndOffScene;
    @SerializedName("intercept_page_info")
    public DialogServiceProvider.DialogInfo mInterceptPageInfo;
    @SerializedName("key_point_info")
    public ArrayList<BroadOrderKeyPointInfo> mKeyPointInfo;
    @SerializedName("is_serial_order")
    public boolean isSerialOrder;
    @SerializedName("mark_info")
    public BroadOrderMarkInfo markInfo;
    @SerializedName("tags")
    public ArrayList<BroadOrderTagInfo> tagEntities;

    /** When the app received the order (ms); the cache drops it an hour later. */
    public long receiveTime = System.currentTimeMillis();
    /**
     * Defaults to false and nothing in this class sets it; when true, shouldPlayTts stays silent.
     */
    public boolean isRecoveryFromCache;
    /**
     * Reported as isSelected; defaults to false.
     */
    public boolean isFromHhOrderSelector;

    public String getOid() {
        return mOid;
    }

    public int getSource() {
        return mSource;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public String getPushToken() {
        return mPushToken;
    }

    /** An order restored from the cache was announced when it came; it is not spoken again. */
    public boolean shouldPlayTts() {
        return !isRecoveryFromCache;
    }

    /**
     * True only when the pull type equals PULL_TYPE_TOP_SPEED; isUrgent gives the same answer.
     */
    public boolean isTopSpeed() {
        return mPullType == PULL_TYPE_TOP_SPEED;
    }

    /**
     * Gson builds the order through its no-argument constructor, so receiveTime first holds the
     * parse time and is then replaced by any cached value. The test is strictly greater, so an
     * order exactly CACHE_EXPIRE_MS old still counts as fresh.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - receiveTime > BroadOrderConstants.CACHE_EXPIRE_MS;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getSortIndex() {
        return mSortIndex;
    }

    @Override
    public int getWeight() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Returns the same value as getSortIndex, so rank and sort order cannot differ.
     */
    @Override
    public int getRank() {
        return mSortIndex;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isPrepaid() {
        return false;
    }

    @Override
    public boolean isAccepted() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return isFromHhOrderSelector;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isShared() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isUrgent() {
        return isTopSpeed();
    }

    @Override
    public MapServiceProvider.Poi getStartPoint() {
        return null;
    }

    @Override
    public MapServiceProvider.Poi getEndPoint() {
        return null;
    }

    @Override
    public String getOrderId() {
        return mOid;
    }

    /**
     * The card title is the pickup name and the description is the destination name, read from
     * from_name and to_name.
     */
    @Override
    public String getTitle() {
        return mFrom;
    }

    @Override
    public String getDescription() {
        return mTo;
    }
}
