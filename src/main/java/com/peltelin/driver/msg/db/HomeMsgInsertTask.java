/*
 * Runs a single message insert that may first be vetoed, then replaces older messages of the same
 * type and notifies listeners, logging failures instead of throwing.
 */
package com.peltelin.driver.msg.db;

import com.didi.sdk.business.api.ApiLogger;

class HomeMsgInsertTask implements Runnable {

    final HomeMsg msg;

    final HomeMsgDb db;

    HomeMsgInsertTask(HomeMsgDb db, HomeMsg msg) {
        this.db = db;
        this.msg = msg;
    }

    @Override
    public void run() {
        // All DAO work goes through the singleton, and the db field is used only to notify
        // listeners.
        HomeMsgDao dao = HomeMsgDb.getInstance().dao();

        final String uid = msg.getUid();

        //限定实际插入前判断消息的组合形式
        if ("kfdriver_location_permission_home_msg".equals(msg.mSource)) {
            HomeMsg oldHomeMsg = null;
            // If the lookup fails, oldHomeMsg stays null and shouldSkipInsert receives null.
            try {
                oldHomeMsg = dao.getMsgByType(msg.mMsgType, msg.mMsgSubType, uid);
            } catch (Exception ex) {
            }
            if (msg.shouldSkipInsert(oldHomeMsg)) {
                ApiLogger.getInstance().info("HomeMsgDb -> Cancel to insert home loc msg.");

                return;
            }

        }

        try {

            // messages of type -999 do not replace stored messages of the same type
            if (msg.mMsgType != -999) {
                HomeMsgDb.getInstance().dao().deleteMsgsByType(msg.mMsgType, msg.mMsgSubType, uid);
            }
            HomeMsgDb.getInstance().dao().insertMsg(msg);
            // Listeners are notified only after the delete and insert both succeed, because an
            // exception jumps straight to the log.
            db.notifyListeners(msg);

        } catch (Exception ex) {
            ApiLogger.getInstance().error("HomeMsgDb -> Failed to insert home msg: " +
                    msg.mMsgId + ", " + ex.getMessage());
        }
    }
}
