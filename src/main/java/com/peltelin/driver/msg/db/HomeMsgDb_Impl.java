/*
 * Backs HomeMsgDb with a single broadcastcard table. createOpenHelper wires a RoomOpenHelper to
 * HomeMsgDbDelegate, which creates, drops, opens and checks that table as Room drives the open.
 * The delegate writes an identity hash into room_master_table, and the same hash is given to
 * RoomOpenHelper, so the schema, the hash and the validation code must change together. dao()
 * lazily builds one HomeMsgDao_Impl per database, and clearAllTables empties the table inside a
 * transaction.
 */
package com.peltelin.driver.msg.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * HomeMsgDb as Room generates it: opens the broadcastcard database through HomeMsgDbDelegate.
 */
public final class HomeMsgDb_Impl extends HomeMsgDb {
    /**
     * Volatile and filled lazily by dao(), so every thread sees the one HomeMsgDao_Impl once it
     * has been published.
     */
    private volatile HomeMsgDao dao;

    /**
     * RoomOpenHelper is handed the delegate with VERSION and the same identity hash as both its
     * current and its legacy hash. It checks these against room_master_table when the file is
     * opened.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new HomeMsgDbDelegate(this, VERSION),
                "4ceb074cef208dbc713169aa2843c4d7", "4ceb074cef208dbc713169aa2843c4d7");
        // The configured factory builds the platform open helper with this database's context, the
        // file name and the RoomOpenHelper as callback, so SQLite create, upgrade and open events
        // reach the delegate.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no shadow tables or views, and only
        // broadcastcard is watched, so observers can learn only of changes to that one table.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, java.util.Set<String>>(0), "broadcastcard");
    }

    /**
     * Deletes every row of broadcastcard but keeps the table, its indices and room_master_table.
     */
    @Override
    public void clearAllTables() {
        // Fails when called on the main thread unless the builder allowed main-thread queries, and
        // the builder in HomeMsgDb does not.
        super.assertNotMainThread();
        // Getting the writable database opens the file first if needed, which can run creation or
        // migration through the delegate.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `broadcastcard`");
            // Marks the transaction to commit; if the DELETE throws, this step is skipped and
            // endTransaction rolls the delete back.
            super.setTransactionSuccessful();
        } finally {
            // Sits in finally so the transaction is closed even when the delete fails, and the
            // connection is never left inside an open transaction.
            super.endTransaction();
        }
    }

    @Override
    public HomeMsgDao dao() {
        // Double-checked on this instance's monitor, so concurrent first calls still create only
        // one HomeMsgDao_Impl; later calls return the cached DAO without locking.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new HomeMsgDao_Impl(this);
                }
            }
        }
        return dao;
    }

    /**
     * Room open-helper delegate for the broadcastcard table; creates, drops, opens and validates the
     * schema on behalf of HomeMsgDb_Impl.
     */
    static class HomeMsgDbDelegate extends RoomOpenHelper.Delegate {

        /**
         * The database whose callbacks, connection handle and invalidation tracker the lifecycle
         * methods below work on.
         */
        final HomeMsgDb_Impl database;

        /**
         * The version passed up is HomeMsgDb.VERSION, the number compared with the file's stored
         * version to decide whether a migration is needed.
         */
        HomeMsgDbDelegate(HomeMsgDb_Impl database, int version) {
            super(version);
            this.database = database;
        }

        /**
         * Builds the schema on a fresh file. Every statement uses IF NOT EXISTS or INSERT OR
         * REPLACE, so running it against a database that already has these objects leaves them
         * alone and only rewrites the hash row.
         */
        @Override
        public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
            // The column list, types and NOT NULL flags here must match the columns map in
            // onValidateSchema exactly, or opening an existing database fails validation.
            db.execSQL("CREATE TABLE IF NOT EXISTS `broadcastcard` (`msg_id` TEXT NOT NULL, `uid` TEXT, `read` INTEGER NOT NULL, `scene_type` INTEGER NOT NULL, `title` TEXT, `sub_title` TEXT, `tts_text` TEXT, `disappear_time` INTEGER NOT NULL, `text` TEXT, `sub_text` TEXT, `msg_type` INTEGER NOT NULL, `msg_sub_type` INTEGER NOT NULL, `left_pic_url` TEXT, `could_cancel` INTEGER NOT NULL, `mShowInMsgList` INTEGER NOT NULL, `source` TEXT, `posType` INTEGER NOT NULL, `showType` INTEGER NOT NULL, `pushTime` INTEGER NOT NULL, `expireTime` INTEGER NOT NULL, `voiceUrl` TEXT, `portalType` INTEGER NOT NULL, `portalUrl` TEXT, `urgent` INTEGER NOT NULL, `picUrl` TEXT, `redirect_type` INTEGER NOT NULL, `announceType` INTEGER NOT NULL, `bc_type` INTEGER NOT NULL, `h5_text` TEXT, `needPublicParams` INTEGER NOT NULL, `needShow` INTEGER NOT NULL, `extendValue` TEXT, `oid` TEXT, `statistics_content` TEXT, `tag_color` TEXT, `tag_text` TEXT, `pic_url` TEXT, `button_type` INTEGER, `button_text` TEXT, `button_url` TEXT, `bottom_type` INTEGER, `bottom_text` TEXT, `bottom_url` TEXT, `disappear_msg_id` TEXT, `disappear_type` INTEGER, PRIMARY KEY(`msg_id`))");
            // Each index created here must also appear in the indices set checked by onValidateSchema,
            // with the same name and column.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_msg_type` ON `broadcastcard` (`msg_type`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_msg_sub_type` ON `broadcastcard` (`msg_sub_type`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_pushTime` ON `broadcastcard` (`pushTime`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_disappear_time` ON `broadcastcard` (`disappear_time`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_uid` ON `broadcastcard` (`uid`)");
            // Room reads this table to compare the stored identity hash with the schema it expects
            // when the database is opened.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The hash must change together with any schema change here; a mismatch makes Room treat
            // the stored schema as different from this code.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ceb074cef208dbc713169aa2843c4d7')");
        }

        /**
         * Reached when the schema is rebuilt from scratch instead of migrated, so every row of
         * broadcastcard is lost.
         */
        @Override
        public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
            // Only broadcastcard is dropped; room_master_table is left in place.
            db.execSQL("DROP TABLE IF EXISTS `broadcastcard`");
            // Callbacks are optional, so a null list means no one is told about the destructive
            // migration.
            if (database.mCallbacks != null) {
                // The callbacks run in list order, and each receives the same database handle that
                // was just cleared.
                int size = database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) database.mCallbacks.get(i)).onDestructiveMigration(db);
                }
            }
        }

        @Override
        protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            // Runs after createAllTables on a brand new database, letting registered callbacks seed or
            // log it.
            if (database.mCallbacks != null) {
                int size = database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) database.mCallbacks.get(i)).onCreate(db);
                }
            }
        }

        @Override
        public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
            // The database handle must be stored before the invalidation tracker is set up and before
            // callbacks run, since both may use it.
            database.mDatabase = db;
            // Sets up tracking of broadcastcard on this connection, so change notifications work
            // from the first query onward.
            database.internalInitInvalidationTracker(db);
            if (database.mCallbacks != null) {
                int size = database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((RoomDatabase.Callback) database.mCallbacks.get(i)).onOpen(db);
                }
            }
        }

        /**
         * Left empty: the schema has no full-text tables, so nothing needs rebuilding after a
         * migration.
         */
        @Override
        public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        }

        @Override
        public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            // Removes full-text sync triggers before migrations run, so migration statements do not
            // fire them.
            androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
        }

        /**
         * Decides whether the file on disk fits this code; a false result stops the open with the
         * message built below.
         */
        @Override
        protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
            // The expected schema is rebuilt field by field and compared with what is actually on
            // disk; every column of the CREATE statement must appear here.
            HashMap<String, androidx.room.util.TableInfo.Column> columns = new HashMap<>(45);
            // Only msg_id is part of the primary key (position 1); every other column uses 0.
            columns.put("msg_id", new androidx.room.util.TableInfo.Column("msg_id", "TEXT", true, 1, null, 1));
            // Column arguments are the name, the declared SQL type, whether it is NOT NULL, the
            // primary-key position and the expected default; the default is null because the
            // CREATE statement has no DEFAULT clauses.
            columns.put("uid", new androidx.room.util.TableInfo.Column("uid", "TEXT", false, 0, null, 1));
            columns.put("read", new androidx.room.util.TableInfo.Column("read", "INTEGER", true, 0, null, 1));
            columns.put("scene_type", new androidx.room.util.TableInfo.Column("scene_type", "INTEGER", true, 0, null, 1));
            columns.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0, null, 1));
            columns.put("sub_title", new androidx.room.util.TableInfo.Column("sub_title", "TEXT", false, 0, null, 1));
            columns.put("tts_text", new androidx.room.util.TableInfo.Column("tts_text", "TEXT", false, 0, null, 1));
            columns.put("disappear_time", new androidx.room.util.TableInfo.Column("disappear_time", "INTEGER", true, 0, null, 1));
            columns.put("text", new androidx.room.util.TableInfo.Column("text", "TEXT", false, 0, null, 1));
            columns.put("sub_text", new androidx.room.util.TableInfo.Column("sub_text", "TEXT", false, 0, null, 1));
            columns.put("msg_type", new androidx.room.util.TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
            columns.put("msg_sub_type", new androidx.room.util.TableInfo.Column("msg_sub_type", "INTEGER", true, 0, null, 1));
            columns.put("left_pic_url", new androidx.room.util.TableInfo.Column("left_pic_url", "TEXT", false, 0, null, 1));
            columns.put("could_cancel", new androidx.room.util.TableInfo.Column("could_cancel", "INTEGER", true, 0, null, 1));
            columns.put("mShowInMsgList", new androidx.room.util.TableInfo.Column("mShowInMsgList", "INTEGER", true, 0, null, 1));
            columns.put("source", new androidx.room.util.TableInfo.Column("source", "TEXT", false, 0, null, 1));
            // Column names mix snake_case and camelCase, as with posType and pushTime; each key
            // must match the CREATE statement letter for letter, because columns are compared by
            // name.
            columns.put("posType", new androidx.room.util.TableInfo.Column("posType", "INTEGER", true, 0, null, 1));
            columns.put("showType", new androidx.room.util.TableInfo.Column("showType", "INTEGER", true, 0, null, 1));
            columns.put("pushTime", new androidx.room.util.TableInfo.Column("pushTime", "INTEGER", true, 0, null, 1));
            columns.put("expireTime", new androidx.room.util.TableInfo.Column("expireTime", "INTEGER", true, 0, null, 1));
            columns.put("voiceUrl", new androidx.room.util.TableInfo.Column("voiceUrl", "TEXT", false, 0, null, 1));
            columns.put("portalType", new androidx.room.util.TableInfo.Column("portalType", "INTEGER", true, 0, null, 1));
            columns.put("portalUrl", new androidx.room.util.TableInfo.Column("portalUrl", "TEXT", false, 0, null, 1));
            columns.put("urgent", new androidx.room.util.TableInfo.Column("urgent", "INTEGER", true, 0, null, 1));
            columns.put("picUrl", new androidx.room.util.TableInfo.Column("picUrl", "TEXT", false, 0, null, 1));
            columns.put("redirect_type", new androidx.room.util.TableInfo.Column("redirect_type", "INTEGER", true, 0, null, 1));
            columns.put("announceType", new androidx.room.util.TableInfo.Column("announceType", "INTEGER", true, 0, null, 1));
            columns.put("bc_type", new androidx.room.util.TableInfo.Column("bc_type", "INTEGER", true, 0, null, 1));
            columns.put("h5_text", new androidx.room.util.TableInfo.Column("h5_text", "TEXT", false, 0, null, 1));
            columns.put("needPublicParams", new androidx.room.util.TableInfo.Column("needPublicParams", "INTEGER", true, 0, null, 1));
            columns.put("needShow", new androidx.room.util.TableInfo.Column("needShow", "INTEGER", true, 0, null, 1));
            columns.put("extendValue", new androidx.room.util.TableInfo.Column("extendValue", "TEXT", false, 0, null, 1));
            columns.put("oid", new androidx.room.util.TableInfo.Column("oid", "TEXT", false, 0, null, 1));
            columns.put("statistics_content", new androidx.room.util.TableInfo.Column("statistics_content", "TEXT", false, 0, null, 1));
            columns.put("tag_color", new androidx.room.util.TableInfo.Column("tag_color", "TEXT", false, 0, null, 1));
            columns.put("tag_text", new androidx.room.util.TableInfo.Column("tag_text", "TEXT", false, 0, null, 1));
            columns.put("pic_url", new androidx.room.util.TableInfo.Column("pic_url", "TEXT", false, 0, null, 1));
            // button_type, bottom_type and disappear_type are nullable INTEGER columns, unlike the
            // other INTEGER columns, matching the CREATE statement.
            columns.put("button_type", new androidx.room.util.TableInfo.Column("button_type", "INTEGER", false, 0, null, 1));
            columns.put("button_text", new androidx.room.util.TableInfo.Column("button_text", "TEXT", false, 0, null, 1));
            columns.put("button_url", new androidx.room.util.TableInfo.Column("button_url", "TEXT", false, 0, null, 1));
            columns.put("bottom_type", new androidx.room.util.TableInfo.Column("bottom_type", "INTEGER", false, 0, null, 1));
            columns.put("bottom_text", new androidx.room.util.TableInfo.Column("bottom_text", "TEXT", false, 0, null, 1));
            columns.put("bottom_url", new androidx.room.util.TableInfo.Column("bottom_url", "TEXT", false, 0, null, 1));
            columns.put("disappear_msg_id", new androidx.room.util.TableInfo.Column("disappear_msg_id", "TEXT", false, 0, null, 1));
            columns.put("disappear_type", new androidx.room.util.TableInfo.Column("disappear_type", "INTEGER", false, 0, null, 1));
            // No foreign keys, so found must also report none for validation to pass.
            HashSet<androidx.room.util.TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
            // Index arguments are the name, a unique flag and the column list; all five indices
            // are non-unique and cover a single column each.
            HashSet<androidx.room.util.TableInfo.Index> indices = new HashSet<>(5);
            indices.add(new androidx.room.util.TableInfo.Index("index_broadcastcard_msg_type", false, Arrays.asList("msg_type")));
            indices.add(new androidx.room.util.TableInfo.Index("index_broadcastcard_msg_sub_type", false, Arrays.asList("msg_sub_type")));
            indices.add(new androidx.room.util.TableInfo.Index("index_broadcastcard_pushTime", false, Arrays.asList("pushTime")));
            indices.add(new androidx.room.util.TableInfo.Index("index_broadcastcard_disappear_time", false, Arrays.asList("disappear_time")));
            indices.add(new androidx.room.util.TableInfo.Index("index_broadcastcard_uid", false, Arrays.asList("uid")));
            // Bundles the expected name, columns, foreign keys and indices into one value to
            // compare with what is read back from the file.
            androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("broadcastcard", columns, foreignKeys, indices);
            // Reads the live table's columns, foreign keys and indices from SQLite, so found
            // reflects the file as it is now, including any change made by HomeMsgMigration1To2.
            androidx.room.util.TableInfo found = androidx.room.util.TableInfo.read(db, "broadcastcard");
            // A mismatch is reported with both the expected and found schema, so the differing column
            // or index can be seen in the message.
            if (!expected.equals(found)) {
                // Naming HomeMsg in the message ties the table to its entity. For example, a
                // missing pic_url column would appear under Expected but not under Found.
                return new RoomOpenHelper.ValidationResult(false, "broadcastcard(com.peltelin.driver.msg.db.HomeMsg).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
            // A null message is used when validation succeeds.
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
