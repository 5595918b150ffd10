package com.peltelin.driver.msg.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeMsgDao over the broadcastcard table, in the form Room generates.
 */
public final class HomeMsgDao_Impl implements HomeMsgDao {
    private static final String ANY_UID = "(uid = ? OR uid = ?)";
    private final RoomDatabase database;
    private final EntityInsertionAdapter<HomeMsg> insertionAdapter;
    private final DeleteMsgsByTypeStatement deleteByTypeStatement;

    public HomeMsgDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HomeMsg>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `broadcastcard` (`msg_id`,`uid`,`read`,`scene_type`,`title`,`sub_title`,`tts_text`,`disappear_time`,`text`,`sub_text`,`msg_type`,`msg_sub_type`,`left_pic_url`,`could_cancel`,`mShowInMsgList`,`source`,`posType`,`showType`,`pushTime`,`expireTime`,`voiceUrl`,`portalType`,`portalUrl`,`urgent`,`picUrl`,`redirect_type`,`announceType`,`bc_type`,`h5_text`,`needPublicParams`,`needShow`,`extendValue`,`oid`,`statistics_content`,`tag_color`,`tag_text`,`pic_url`,`button_type`,`button_text`,`button_url`,`bottom_type`,`bottom_text`,`bottom_url`,`disappear_msg_id`,`disappear_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeMsg value) {
            String v1 = value.mMsgId;
            if (v1 == null) stmt.bindNull(1); else stmt.bindString(1, v1);
            String v2 = value.mUid;
            if (v2 == null) stmt.bindNull(2); else stmt.bindString(2, v2);
            stmt.bindLong(3, value.mRead ? 1 : 0);
            stmt.bindLong(4, value.mSceneType);
            String v5 = value.mTitle;
            if (v5 == null) stmt.bindNull(5); else stmt.bindString(5, v5);
            String v6 = value.mSubTitle;
            if (v6 == null) stmt.bindNull(6); else stmt.bindString(6, v6);
            String v7 = value.mTtsText;
            if (v7 == null) stmt.bindNull(7); else stmt.bindString(7, v7);
            stmt.bindLong(8, value.mDisappearTime);
            String v9 = value.mText;
            if (v9 == null) stmt.bindNull(9); else stmt.bindString(9, v9);
            String v10 = value.mSubText;
            if (v10 == null) stmt.bindNull(10); else stmt.bindString(10, v10);
            stmt.bindLong(11, value.mMsgType);
            stmt.bindLong(12, value.mMsgSubType);
            String v13 = value.mLeftPicUrl;
            if (v13 == null) stmt.bindNull(13); else stmt.bindString(13, v13);
            stmt.bindLong(14, value.mCouldCancel ? 1 : 0);
            stmt.bindLong(15, value.mShowInMsgList ? 1 : 0);
            String v16 = value.mSource;
            if (v16 == null) stmt.bindNull(16); else stmt.bindString(16, v16);
            stmt.bindLong(17, value.mPosType);
            stmt.bindLong(18, value.mShowType);
            stmt.bindLong(19, value.mPushTime);
            stmt.bindLong(20, value.mExpireTime);
            String v21 = value.mVoiceUrl;
            if (v21 == null) stmt.bindNull(21); else stmt.bindString(21, v21);
            stmt.bindLong(22, value.mPortalType);
            String v23 = value.mPortalUrl;
            if (v23 == null) stmt.bindNull(23); else stmt.bindString(23, v23);
            stmt.bindLong(24, value.mUrgent ? 1 : 0);
            String v25 = value.mPicUrl;
            if (v25 == null) stmt.bindNull(25); else stmt.bindString(25, v25);
            stmt.bindLong(26, value.mRedirectType);
            stmt.bindLong(27, value.mAnnounceType);
            stmt.bindLong(28, value.mBcType);
            String v29 = value.mH5Text;
            if (v29 == null) stmt.bindNull(29); else stmt.bindString(29, v29);
            stmt.bindLong(30, value.mNeedPublicParams ? 1 : 0);
            stmt.bindLong(31, value.mNeedShow ? 1 : 0);
            String v32 = value.mExtendValue;
            if (v32 == null) stmt.bindNull(32); else stmt.bindString(32, v32);
            String v33 = value.mOid;
            if (v33 == null) stmt.bindNull(33); else stmt.bindString(33, v33);
            String v34 = value.mStatisticsContent;
            if (v34 == null) stmt.bindNull(34); else stmt.bindString(34, v34);
            String v35 = value.mTag == null ? null : value.mTag.color;
            if (v35 == null) stmt.bindNull(35); else stmt.bindString(35, v35);
            String v36 = value.mTag == null ? null : value.mTag.text;
            if (v36 == null) stmt.bindNull(36); else stmt.bindString(36, v36);
            String v37 = value.mLabelPicUrl;
            if (v37 == null) stmt.bindNull(37); else stmt.bindString(37, v37);
            if (value.mButtonType == null) stmt.bindNull(38); else stmt.bindLong(38, value.mButtonType);
            String v39 = value.mButtonText;
            if (v39 == null) stmt.bindNull(39); else stmt.bindString(39, v39);
            String v40 = value.mButtonUrl;
            if (v40 == null) stmt.bindNull(40); else stmt.bindString(40, v40);
            if (value.mBottomType == null) stmt.bindNull(41); else stmt.bindLong(41, value.mBottomType);
            String v42 = value.mBottomText;
            if (v42 == null) stmt.bindNull(42); else stmt.bindString(42, v42);
            String v43 = value.mBottomUrl;
            if (v43 == null) stmt.bindNull(43); else stmt.bindString(43, v43);
            String v44 = value.mDisappearMsgId;
            if (v44 == null) stmt.bindNull(44); else stmt.bindString(44, v44);
            if (value.mDisappearType == null) stmt.bindNull(45); else stmt.bindLong(45, value.mDisappearType);
            }
        };
        this.deleteByTypeStatement = new DeleteMsgsByTypeStatement(this, database);
    }

    @Override
    public List<HomeMsg> queryValidMsgs(long currentTime, long uid, String uidString) {
        return query("SELECT * FROM broadcastcard WHERE " + ANY_UID
                + " AND (expireTime <= 0 OR expireTime > ?) ORDER BY pushTime DESC", String.valueOf(uid), uidString, currentTime);
    }

    @Override
    public int countMsgs(long time, String uid, int type) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) FROM broadcastcard WHERE uid = ? AND msg_type = ? AND pushTime >= ?", 3);
        bindArgs(q, uid, type, time);
        database.assertNotSuspendingTransaction();
        Cursor c = database.query(q);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            q.release();
        }
    }

    @Override
    public HomeMsg getMsgByType(int msgType, int msgSubType, String uid) {
        List<HomeMsg> msgs = query("SELECT * FROM broadcastcard WHERE msg_type = ? AND msg_sub_type = ? AND uid = ? LIMIT 1",
                msgType, msgSubType, uid);
        return msgs.isEmpty() ? null : msgs.get(0);
    }

    @Override
    public List<HomeMsg> queryMsgsByDisappearTime(long currentTime, long uid, String uidString) {
        return query("SELECT * FROM broadcastcard WHERE " + ANY_UID
                + " AND disappear_time > 0 AND disappear_time <= ?", String.valueOf(uid), uidString, currentTime);
    }

    @Override
    public void deleteMsg(HomeMsg msg) {
        execute("DELETE FROM broadcastcard WHERE msg_id = ?", msg.mMsgId);
    }

    @Override
    public HomeMsg getMsgById(String uid, long createTime, long msgId, String uidString) {
        List<HomeMsg> msgs = query("SELECT * FROM broadcastcard WHERE msg_id = ? AND " + ANY_UID
                + " AND pushTime >= ? LIMIT 1", String.valueOf(msgId), uid, uidString, createTime);
        return msgs.isEmpty() ? null : msgs.get(0);
    }

    @Override
    public List<HomeMsg> queryMsgsByPushTime(long currentTime, long uid, String uidString) {
        return query("SELECT * FROM broadcastcard WHERE " + ANY_UID
                + " AND pushTime <= ? ORDER BY pushTime DESC", String.valueOf(uid), uidString, currentTime);
    }

    @Override
    public List<HomeMsg> queryMsgsByType(long createTime, String uid, int needPublicParams) {
        return query("SELECT * FROM broadcastcard WHERE uid = ? AND pushTime >= ? AND needPublicParams = ?",
                uid, createTime, needPublicParams);
    }

    @Override
    public void deleteMsgsByType(int msgType, int msgSubType, String uid) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteByTypeStatement.acquire();
        stmt.bindLong(1, msgType);
        stmt.bindLong(2, msgSubType);
        if (uid == null) stmt.bindNull(3); else stmt.bindString(3, uid);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByTypeStatement.release(stmt);
        }
    }

    @Override
    public void insertMsg(HomeMsg msg) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(msg);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteMsgsByUid(String uid) {
        execute("DELETE FROM broadcastcard WHERE uid = ?", uid);
    }

    private void execute(String sql, String arg) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement(sql);
        if (arg == null) stmt.bindNull(1); else stmt.bindString(1, arg);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private static void bindArgs(RoomSQLiteQuery q, Object... args) {
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (a == null) {
                q.bindNull(i + 1);
            } else if (a instanceof Number) {
                q.bindLong(i + 1, ((Number) a).longValue());
            } else {
                q.bindString(i + 1, (String) a);
            }
        }
    }

    private List<HomeMsg> query(String sql, Object... args) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(sql, args.length);
        bindArgs(q, args);
        database.assertNotSuspendingTransaction();
        Cursor c = database.query(q);
        try {
            List<HomeMsg> out = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                out.add(read(c));
            }
            return out;
        } finally {
            c.close();
            q.release();
        }
    }

    private static HomeMsg read(Cursor c) {
        HomeMsg msg = new HomeMsg();
        msg.mTag = new HomeMsg.Tag();
        msg.mMsgId = c.getString(c.getColumnIndexOrThrow("msg_id"));
        msg.mUid = c.getString(c.getColumnIndexOrThrow("uid"));
        msg.mRead = c.getInt(c.getColumnIndexOrThrow("read")) != 0;
        msg.mSceneType = c.getInt(c.getColumnIndexOrThrow("scene_type"));
        msg.mTitle = c.getString(c.getColumnIndexOrThrow("title"));
        msg.mSubTitle = c.getString(c.getColumnIndexOrThrow("sub_title"));
        msg.mTtsText = c.getString(c.getColumnIndexOrThrow("tts_text"));
        msg.mDisappearTime = c.getLong(c.getColumnIndexOrThrow("disappear_time"));
        msg.mText = c.getString(c.getColumnIndexOrThrow("text"));
        msg.mSubText = c.getString(c.getColumnIndexOrThrow("sub_text"));
        msg.mMsgType = c.getInt(c.getColumnIndexOrThrow("msg_type"));
        msg.mMsgSubType = c.getInt(c.getColumnIndexOrThrow("msg_sub_type"));
        msg.mLeftPicUrl = c.getString(c.getColumnIndexOrThrow("left_pic_url"));
        msg.mCouldCancel = c.getInt(c.getColumnIndexOrThrow("could_cancel")) != 0;
        msg.mShowInMsgList = c.getInt(c.getColumnIndexOrThrow("mShowInMsgList")) != 0;
        msg.mSource = c.getString(c.getColumnIndexOrThrow("source"));
        msg.mPosType = c.getInt(c.getColumnIndexOrThrow("posType"));
        msg.mShowType = c.getInt(c.getColumnIndexOrThrow("showType"));
        msg.mPushTime = c.getLong(c.getColumnIndexOrThrow("pushTime"));
        msg.mExpireTime = c.getLong(c.getColumnIndexOrThrow("expireTime"));
        msg.mVoiceUrl = c.getString(c.getColumnIndexOrThrow("voiceUrl"));
        msg.mPortalType = c.getInt(c.getColumnIndexOrThrow("portalType"));
        msg.mPortalUrl = c.getString(c.getColumnIndexOrThrow("portalUrl"));
        msg.mUrgent = c.getInt(c.getColumnIndexOrThrow("urgent")) != 0;
        msg.mPicUrl = c.getString(c.getColumnIndexOrThrow("picUrl"));
        msg.mRedirectType = c.getInt(c.getColumnIndexOrThrow("redirect_type"));
        msg.mAnnounceType = c.getInt(c.getColumnIndexOrThrow("announceType"));
        msg.mBcType = c.getInt(c.getColumnIndexOrThrow("bc_type"));
        msg.mH5Text = c.getString(c.getColumnIndexOrThrow("h5_text"));
        msg.mNeedPublicParams = c.getInt(c.getColumnIndexOrThrow("needPublicParams")) != 0;
        msg.mNeedShow = c.getInt(c.getColumnIndexOrThrow("needShow")) != 0;
        msg.mExtendValue = c.getString(c.getColumnIndexOrThrow("extendValue"));
        msg.mOid = c.getString(c.getColumnIndexOrThrow("oid"));
        msg.mStatisticsContent = c.getString(c.getColumnIndexOrThrow("statistics_content"));
        msg.mTag.color = c.getString(c.getColumnIndexOrThrow("tag_color"));
        msg.mTag.text = c.getString(c.getColumnIndexOrThrow("tag_text"));
        msg.mLabelPicUrl = c.getString(c.getColumnIndexOrThrow("pic_url"));
        msg.mButtonType = c.isNull(c.getColumnIndexOrThrow("button_type")) ? null : c.getInt(c.getColumnIndexOrThrow("button_type"));
        msg.mButtonText = c.getString(c.getColumnIndexOrThrow("button_text"));
        msg.mButtonUrl = c.getString(c.getColumnIndexOrThrow("button_url"));
        msg.mBottomType = c.isNull(c.getColumnIndexOrThrow("bottom_type")) ? null : c.getInt(c.getColumnIndexOrThrow("bottom_type"));
        msg.mBottomText = c.getString(c.getColumnIndexOrThrow("bottom_text"));
        msg.mBottomUrl = c.getString(c.getColumnIndexOrThrow("bottom_url"));
        msg.mDisappearMsgId = c.getString(c.getColumnIndexOrThrow("disappear_msg_id"));
        msg.mDisappearType = c.isNull(c.getColumnIndexOrThrow("disappear_type")) ? null : c.getInt(c.getColumnIndexOrThrow("disappear_type"));
        return msg;
    }
}
