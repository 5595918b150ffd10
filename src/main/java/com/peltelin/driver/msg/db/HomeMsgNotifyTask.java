/*
 * Hands one inserted message to each registered listener of the given database.
 */
package com.peltelin.driver.msg.db;

class HomeMsgNotifyTask implements Runnable {

    final HomeMsg msg;

    final HomeMsgDb db;

    HomeMsgNotifyTask(HomeMsgDb db, HomeMsg msg) {
        this.db = db;
        this.msg = msg;
    }

    @Override
    public void run() {
        for (HomeMsgDb.DataChangedListener listener : db.listeners) {
            // Null entries in the listener list are skipped.
            if (listener == null) {
                continue;
            }

            listener.onInsertMsg(msg);
        }

    }
}
