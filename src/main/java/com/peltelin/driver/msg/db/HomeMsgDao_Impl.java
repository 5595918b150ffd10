/*
 * Runs every HomeMsgDao query and change on the broadcastcard table through the RoomDatabase.
 * Reads go through query, which binds the arguments with bindArgs, turns each cursor row into a
 * HomeMsg with read, and releases the cursor and query. Writes run in inTransaction, using a
 * statement compiled per call, the reused delete-by-type statement or the insertion adapter. The
 * argument order in each call must match the question marks in its SQL, since bindArgs numbers
 * them from 1 in the order given.
 */
package com.peltelin.driver.msg.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeMsgDao over the broadcastcard table, in the form Room generates.
 */
public final class HomeMsgDao_Impl implements HomeMsgDao {
    /**
     * Matches a row stored under either form of the uid; it takes two arguments, the numeric uid
     * as text and the uid string.
     */
    private static final String ANY_UID = "(uid = ? OR uid = ?)";
    private final RoomDatabase database;
    private final EntityInsertionAdapter<HomeMsg> insertionAdapter;
    /**
     * Acquired and released for each delete, so the compiled statement is reused across calls.
     */
    private final DeleteMsgsByTypeStatement deleteByTypeStatement;

    public HomeMsgDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HomeMsg>(database) {
            @Override
            public String createQuery() {
                // bind supplies the values in this column order; a row whose msg_id already exists
                // is replaced rather than rejected.
                return "INSERT OR REPLACE INTO `broadcastcard` (`msg_id`,`uid`,`read`,`scene_type`,`title`,`sub_title`,`tts_text`,`disappear_time`,`text`,`sub_text`,`msg_type`,`msg_sub_type`,`left_pic_url`,`could_cancel`,`mShowInMsgList`,`source`,`posType`,`showType`,`pushTime`,`expireTime`,`voiceUrl`,`portalType`,`portalUrl`,`urgent`,`picUrl`,`redirect_type`,`announceType`,`bc_type`,`h5_text`,`needPublicParams`,`needShow`,`extendValue`,`oid`,`statistics_content`,`tag_color`,`tag_text`,`pic_url`,`button_type`,`button_text`,`button_url`,`bottom_type`,`bottom_text`,`bottom_url`,`disappear_msg_id`,`disappear_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeMsg value) {
                // Booleans become 1 or 0 here because bindArgs binds only numbers, strings and
                // null; a null tag binds both tag columns as NULL.
                bindArgs(stmt, value.mMsgId, value.mUid, value.mRead ? 1 : 0, value.mSceneType, value.mTitle,
                        value.mSubTitle, value.mTtsText, value.mDisappearTime, value.mText, value.mSubText,
                        value.mMsgType, value.mMsgSubType, value.mLeftPicUrl, value.mCouldCancel ? 1 : 0,
                        value.mShowInMsgList ? 1 : 0, value.mSource, value.mPosType, value.mShowType, value.mPushTime,
                        value.mExpireTime, value.mVoiceUrl, value.mPortalType, value.mPortalUrl,
                        value.mUrgent ? 1 : 0, value.mPicUrl, value.mRedirectType, value.mAnnounceType, value.mBcType,
                        value.mH5Text, value.mNeedPublicParams ? 1 : 0, value.mNeedShow ? 1 : 0, value.mExtendValue,
                        value.mOid, value.mStatisticsContent, value.mTag == null ? null : value.mTag.color,
                        value.mTag == null ? null : value.mTag.text, value.mLabelPicUrl, value.mButtonType,
                        value.mButtonText, value.mButtonUrl, value.mBottomType, value.mBottomText, value.mBottomUrl,
                        value.mDisappearMsgId, value.mDisappearType);
            }
        };
        this.deleteByTypeStatement = new DeleteMsgsByTypeStatement(this, database);
    }

    @Override
    public List<HomeMsg> queryValidMsgs(long currentTime, long uid, String uidString) {
        // Arguments follow the placeholders: uid 42 and uidString "42" bind as "42", "42", then
        // the current time. Cards with no expiry (0 or below) always pass the time test, and the
        // newest push comes first.
        return query("SELECT * FROM broadcastcard WHERE " + ANY_UID
                + " AND (expireTime <= 0 OR expireTime > ?) ORDER BY pushTime DESC", String.valueOf(uid), uidString, currentTime);
    }

    @Override
    public int countMsgs(long time, String uid, int type) {
        // Acquired for exactly three arguments, bound in the order uid, type, time.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) FROM broadcastcard WHERE uid = ? AND msg_type = ? AND pushTime >= ?", 3);
        bindArgs(q, uid, type, time);
        database.assertNotSuspendingTransaction();
        Cursor c = database.query(q);
        try {
            // COUNT always yields one row; the 0 is only for a cursor with none.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            q.release();
        }
    }

    @Override
    public HomeMsg getMsgByType(int msgType, int msgSubType, String uid) {
        // There is no ORDER BY, so the query does not fix which matching row comes back.
        List<HomeMsg> msgs = query("SELECT * FROM broadcastcard WHERE msg_type = ? AND msg_sub_type = ? AND uid = ? LIMIT 1",
                msgType, msgSubType, uid);
        return msgs.isEmpty() ? null : msgs.get(0);
    }

    @Override
    public List<HomeMsg> queryMsgsByDisappearTime(long currentTime, long uid, String uidString) {
        // disappear_time > 0 leaves out cards with no disappear time; the rest are due once that
        // time is at or before currentTime.
        return query("SELECT * FROM broadcastcard WHERE " + ANY_UID
                + " AND disappear_time > 0 AND disappear_time <= ?", String.valueOf(uid), uidString, currentTime);
    }

    @Override
    public void deleteMsg(HomeMsg msg) {
        execute("DELETE FROM broadcastcard WHERE msg_id = ?", msg.mMsgId);
    }

    @Override
    public HomeMsg getMsgById(String uid, long createTime, long msgId, String uidString) {
        // The numeric msgId is bound as text to match the string key; the arguments run msgId,
        // uid, uidString, createTime.
        List<HomeMsg> msgs = query("SELECT * FROM broadcastcard WHERE msg_id = ? AND " + ANY_UID
                + " AND pushTime >= ? LIMIT 1", String.valueOf(msgId), uid, uidString, createTime);
        return msgs.isEmpty() ? null : msgs.get(0);
    }

    @Override
    public List<HomeMsg> queryMsgsByPushTime(long currentTime, long uid, String uidString) {
        // Only cards pushed at or before currentTime, newest first.
        return query("SELECT * FROM broadcastcard WHERE " + ANY_UID
                + " AND pushTime <= ? ORDER BY pushTime DESC", String.valueOf(uid), uidString, currentTime);
    }

    @Override
    public List<HomeMsg> queryMsgsByType(long createTime, String uid, int needPublicParams) {
        // needPublicParams is compared against the stored 1 or 0, so callers pass 1 for true.
        return query("SELECT * FROM broadcastcard WHERE uid = ? AND pushTime >= ? AND needPublicParams = ?",
                uid, createTime, needPublicParams);
    }

    @Override
    public void deleteMsgsByType(int msgType, int msgSubType, String uid) {
        database.assertNotSuspendingTransaction();
        // Released in the finally block even when the delete throws, so the next acquire can reuse
        // the statement.
        SupportSQLiteStatement stmt = deleteByTypeStatement.acquire();
        bindArgs(stmt, msgType, msgSubType, uid);
        try {
            inTransaction(stmt::executeUpdateDelete);
        } finally {
            deleteByTypeStatement.release(stmt);
        }
    }

    @Override
    public void insertMsg(HomeMsg msg) {
        database.assertNotSuspendingTransaction();
        // The adapter builds its insert from createQuery and fills it through bind; the
        // transaction makes the write all or nothing.
        inTransaction(() -> insertionAdapter.insert(msg));
    }

    @Override
    public void deleteMsgsByUid(String uid) {
        execute("DELETE FROM broadcastcard WHERE uid = ?", uid);
    }

    /**
     * Compiles a fresh statement on each call and binds its single argument at position 1;
     * deleteMsg and deleteMsgsByUid share it.
     */
    private void execute(String sql, String arg) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = database.compileStatement(sql);
        bindArgs(stmt, arg);
        inTransaction(stmt::executeUpdateDelete);
    }

    /**
     * setTransactionSuccessful runs only when work finishes. If work throws, endTransaction still
     * runs, the changes are rolled back and the exception propagates.
     */
    private void inTransaction(Runnable work) {
        database.beginTransaction();
        try {
            work.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Positions start at 1, following the SQL's question marks. Every Number, Integer and Long
     * alike, binds as a long, and null binds NULL. Anything else is cast to String, so a Boolean
     * here would throw ClassCastException; callers convert booleans to 1 or 0 first.
     */
    private static void bindArgs(SupportSQLiteProgram q, Object... args) {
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

    /**
     * The query object is sized to the argument count, and it is released with the cursor in
     * finally even if reading a row throws.
     */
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

    /**
     * Reads each column by name, so the column order in the table does not matter, but a missing
     * column throws IllegalArgumentException. mTag is always created, and the three boxed Integer
     * fields stay null when their column is NULL instead of turning into 0.
     */
    private static HomeMsg read(Cursor c) {
        HomeMsg msg = new HomeMsg();
        msg.mTag = new HomeMsg.Tag();
        msg.mMsgId = c.getString(c.getColumnIndexOrThrow("msg_id"));
        msg.mUid = c.getString(c.getColumnIndexOrThrow("uid"));
        // Booleans are stored as integers, and any nonzero value reads as true.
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
