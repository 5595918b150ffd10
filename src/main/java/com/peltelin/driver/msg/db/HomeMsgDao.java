/*
 * Declares the Room operations on stored home messages, which look them up by time, type, id and
 * uid, insert them, and delete them by message, type or uid.
 */
package com.peltelin.driver.msg.db;

import java.util.List;

public interface HomeMsgDao {

    List<HomeMsg> queryValidMsgs(long currentTime, long uid, String uidString);

    int countMsgs(long time, String uid, int type);

    HomeMsg getMsgByType(int msgType, int msgSubType, String uid);

    List<HomeMsg> queryMsgsByDisappearTime(long currentTime, long uid, String uidString);

    void deleteMsg(HomeMsg msg);

    HomeMsg getMsgById(String uid, long createTime, long msgId, String uidString);

    List<HomeMsg> queryMsgsByPushTime(long currentTime, long uid, String uidString);

    List<HomeMsg> queryMsgsByType(long createTime, String uid, int needPublicParams);

    /**
     * The insert task calls this before insertMsg, so a new message replaces stored ones with the
     * same type, subtype and uid.
     */
    void deleteMsgsByType(int msgType, int msgSubType, String uid);

    void insertMsg(HomeMsg msg);

    void deleteMsgsByUid(String uid);
}
