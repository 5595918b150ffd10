/*
 * Maps one message card both ways: Gson reads it from the push JSON by the SerializedName keys,
 * and Room stores it in the broadcastcard table by the ColumnInfo names, with the tag embedded as
 * tag_ columns. isVisible decides which stored cards show, and shouldSkipInsert decides which new
 * ones are stored. prepareDisplay adds a display title that is not stored, and getType marks the
 * card as a message row.
 */
package com.peltelin.driver.msg.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;
import com.peltelin.driver.msg.msgbox.util.MsgBoxTextColor;

/**
 * A home-list message card, as the push delivers it (JSON) and the broadcastcard table keeps it.
 */
@Entity(tableName = "broadcastcard", indices = {@Index("msg_type"), @Index("msg_sub_type"),
        @Index("pushTime"), @Index("disappear_time"), @Index("uid")})
public class HomeMsg implements HomeListAdapter.ItemData {
    // The primary key; it starts as an empty string so it is never null, and the DAO's
    // insert-or-replace overwrites any row with the same id.
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "msg_id")
    @SerializedName("msg_id")
    public String mMsgId = "";

    @ColumnInfo(name = "uid")
    @SerializedName("uid")
    public String mUid;

    @ColumnInfo(name = "read")
    @SerializedName("read")
    public boolean mRead;

    @ColumnInfo(name = "scene_type")
    @SerializedName("scene_type")
    public int mSceneType;

    @ColumnInfo(name = "title")
    @SerializedName("title")
    public String mTitle;

    @ColumnInfo(name = "sub_title")
    @SerializedName("sub_title")
    public String mSubTitle;

    @ColumnInfo(name = "tts_text")
    @SerializedName("tts_text")
    public String mTtsText;

    // A value above 0 that has passed makes the DAO's disappear-time query return the card; 0
    // keeps it out of that query.
    @ColumnInfo(name = "disappear_time")
    @SerializedName("disappear_time")
    public long mDisappearTime;

    @ColumnInfo(name = "text")
    @SerializedName("text")
    public String mText;

    @ColumnInfo(name = "sub_text")
    @SerializedName("sub_text")
    public String mSubText;

    @ColumnInfo(name = "msg_type")
    @SerializedName("msg_type")
    public int mMsgType;

    @ColumnInfo(name = "msg_sub_type")
    @SerializedName("msg_sub_type")
    public int mMsgSubType;

    @ColumnInfo(name = "left_pic_url")
    @SerializedName("left_pic_url")
    public String mLeftPicUrl;

    @ColumnInfo(name = "could_cancel")
    @SerializedName("could_cancel")
    public boolean mCouldCancel;

    @ColumnInfo(name = "mShowInMsgList")
    @SerializedName("mShowInMsgList")
    public boolean mShowInMsgList;

    @ColumnInfo(name = "source")
    @SerializedName("source")
    public String mSource;

    @ColumnInfo(name = "posType")
    @SerializedName("posType")
    public int mPosType;

    @ColumnInfo(name = "showType")
    @SerializedName("showType")
    public int mShowType;

    // The valid-message and push-time queries list cards newest first by this value.
    @ColumnInfo(name = "pushTime")
    @SerializedName("pushTime")
    public long mPushTime;

    // A value of 0 or below never expires; otherwise the card shows only while this time, in
    // System.currentTimeMillis milliseconds, is later than now.
    @ColumnInfo(name = "expireTime")
    @SerializedName("expireTime")
    public long mExpireTime;

    @ColumnInfo(name = "voiceUrl")
    @SerializedName("voiceUrl")
    public String mVoiceUrl;

    @ColumnInfo(name = "portalType")
    @SerializedName("portalType")
    public int mPortalType;

    @ColumnInfo(name = "portalUrl")
    @SerializedName("portalUrl")
    public String mPortalUrl;

    @ColumnInfo(name = "urgent")
    @SerializedName("urgent")
    public boolean mUrgent;

    @ColumnInfo(name = "picUrl")
    @SerializedName("picUrl")
    public String mPicUrl;

    @ColumnInfo(name = "redirect_type")
    @SerializedName("redirect_type")
    public int mRedirectType;

    @ColumnInfo(name = "announceType")
    @SerializedName("announceType")
    public int mAnnounceType;

    @ColumnInfo(name = "bc_type")
    @SerializedName("bc_type")
    public int mBcType;

    @ColumnInfo(name = "h5_text")
    @SerializedName("h5_text")
    public String mH5Text;

    @ColumnInfo(name = "needPublicParams")
    @SerializedName("needPublicParams")
    public boolean mNeedPublicParams;

    // isVisible requires it, so a card without it never shows on the home list.
    @ColumnInfo(name = "needShow")
    @SerializedName("needShow")
    public boolean mNeedShow;

    @ColumnInfo(name = "extendValue")
    @SerializedName("extendValue")
    public String mExtendValue;

    @ColumnInfo(name = "oid")
    @SerializedName("oid")
    public String mOid;

    @ColumnInfo(name = "statistics_content")
    @SerializedName("statistics_content")
    public String mStatisticsContent;

    @ColumnInfo(name = "pic_url")
    @SerializedName("pic_url")
    public String mLabelPicUrl;

    // Boxed so that a missing value stays null; the DAO reads a NULL column back as null rather
    // than 0.
    @ColumnInfo(name = "button_type")
    @SerializedName("button_type")
    public Integer mButtonType;

    @ColumnInfo(name = "button_text")
    @SerializedName("button_text")
    public String mButtonText;

    @ColumnInfo(name = "button_url")
    @SerializedName("button_url")
    public String mButtonUrl;

    @ColumnInfo(name = "bottom_type")
    @SerializedName("bottom_type")
    public Integer mBottomType;

    @ColumnInfo(name = "bottom_text")
    @SerializedName("bottom_text")
    public String mBottomText;

    @ColumnInfo(name = "bottom_url")
    @SerializedName("bottom_url")
    public String mBottomUrl;

    @ColumnInfo(name = "disappear_msg_id")
    @SerializedName("disappear_msg_id")
    public String mDisappearMsgId;

    @ColumnInfo(name = "disappear_type")
    @SerializedName("disappear_type")
    public Integer mDisappearType;

    // Stored as tag_color and tag_text; the DAO always reads back a Tag object, even when both
    // columns are null.
    @Embedded(prefix = "tag_")
    @SerializedName("tag")
    public Tag mTag;

    /** The coloured label of a card. */
    public static class Tag {
        @ColumnInfo(name = "color")
        public String color;
        @ColumnInfo(name = "text")
        public String text;
    }

    /** The title as the message box shows it, made by prepareDisplay. */
    @Ignore
    public transient CharSequence mDisplayTitle;

    /** Makes the message ready for the message box: its title in the box's title colour. */
    public void prepareDisplay() {
        // Null until this runs; Room does not store it and Gson does not write it, so a card that
        // is read back or parsed needs this call again.
        mDisplayTitle = MsgBoxTextColor.colorText(mTitle);
    }

    public String getUid() {
        return mUid;
    }

    /** A card shows on the home list when it asks to and has not expired. */
    public boolean isVisible() {
        // needShow true with expireTime 0 shows; with expireTime an hour in the past it does not,
        // and with needShow false nothing shows.
        return mNeedShow && (mExpireTime <= 0 || mExpireTime > System.currentTimeMillis());
    }

    /** A new card is not stored over an equal one that still shows. */
    public boolean shouldSkipInsert(HomeMsg old) {
        // String.valueOf lets null texts or titles compare without a null check; a hidden or
        // expired old card never blocks a new one.
        return old != null && old.isVisible() && String.valueOf(old.mText).equals(String.valueOf(mText))
                && String.valueOf(old.mTitle).equals(String.valueOf(mTitle));
    }

    /** The uid as an SQL string literal. */
    public static String escapeUid(String uid) {
        // Single quotes are doubled inside the quotes: a'b becomes 'a''b', and null becomes the
        // bare NULL keyword.
        return uid == null ? "NULL" : "'" + uid.replace("'", "''") + "'";
    }

    @Override
    public int getType() {
        // Makes each message a TYPE_MSG row of the home list, and getData returns the message
        // itself.
        return HomeListAdapter.TYPE_MSG;
    }

    @Override
    public Object getData() {
        return this;
    }
}
