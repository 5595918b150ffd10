/*
 * Supplies a reusable Room delete statement that clears broadcastcard rows for one message type.
 */
package com.peltelin.driver.msg.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteMsgsByTypeStatement extends SharedSQLiteStatement {

    final HomeMsgDao_Impl dao;

    DeleteMsgsByTypeStatement(HomeMsgDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // Placeholders bind in order as type, subtype, uid, and rows whose type is 0 are never
        // matched.
        return "DELETE FROM broadcastcard WHERE msg_type = ? AND msg_sub_type = ? AND msg_type != 0 AND uid = ?";
    }
}
