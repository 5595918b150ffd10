/*
 * Migrates the home message schema from version 1 to 2 by rewriting each broadcastcard row's uid
 * through HomeMsg.escapeUid. All msg_id and uid pairs are read into memory and the cursor is
 * closed before any update runs. All updates then run in one transaction, so a failure partway
 * through rolls back every change.
 */
package com.peltelin.driver.msg.db;

import android.database.Cursor;

import com.didi.sdk.business.api.ApiLogger;

final class HomeMsgMigration1To2 extends androidx.room.migration.Migration {
         HomeMsgMigration1To2(int fromVersion, int toVersion) {
            super(fromVersion, toVersion);
        }

        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            ApiLogger.getInstance().info("HomeMsgDb -> " , "DB migrate(1 -> 2)");
            Cursor curMsgIdUid = database.query("SELECT msg_id, uid FROM broadcastcard");
            //没有记录，不需要更新
            if (curMsgIdUid == null || curMsgIdUid.getCount() <= 0) {
                return;
            }

            // The array is sized from the row count, and i points to the next free slot while the
            // cursor is walked.
            String[][] msgIdUids = new String[curMsgIdUid.getCount()][2];
            int i = 0;
            try {
                while (curMsgIdUid.moveToNext()) {
                    msgIdUids[i][0] = curMsgIdUid.getString(curMsgIdUid.getColumnIndex("msg_id"));
                    msgIdUids[i][1] = curMsgIdUid.getString(curMsgIdUid.getColumnIndex("uid"));
                    i++;
                }
            } finally {
                curMsgIdUid.close();
            }
            //更新uid信息
            database.beginTransaction();
            try {
                for(String[] msgIdUid : msgIdUids) {
                    // The escaped uid becomes part of the SQL text while msg_id is bound, and rows
                    // sharing a msg_id take the uid of the last matching pair.
                    database.execSQL("UPDATE broadcastcard SET uid = "+ HomeMsg.escapeUid(msgIdUid[1])
                            + " WHERE msg_id = ?", new Object[]{msgIdUid[0]});
                }
                database.setTransactionSuccessful();
            } finally {
                // If setTransactionSuccessful was not reached, for example because execSQL threw,
                // ending the transaction rolls back every update.
                database.endTransaction();
            }
        }
    }
