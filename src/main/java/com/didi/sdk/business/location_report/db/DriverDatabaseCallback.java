/*
 * Describes and checks the on-disk layout of a single `track` table through a Room open-helper
 * delegate. createAllTables builds that table and the master table with its identity hash, while
 * dropAllTables removes the track table. onValidateSchema compares the expected column layout with
 * what SQLite reports for the live table. The lifecycle hooks pass create, open and
 * destructive-migration events to every callback registered on the owning database object. onOpen
 * first hands the raw database to that object and starts its invalidation tracker, and only then
 * runs the callbacks.
 */
package com.didi.sdk.business.location_report.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The version given to the constructor goes to the base delegate, which RoomOpenHelper compares
 * against the stored schema version when it opens the database.
 */
class DriverDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * Owning database whose mCallbacks list every hook reads and whose mDatabase field onOpen
     * writes.
     */
    final DriverDatabase_Impl mDatabase;

    DriverDatabaseCallback(DriverDatabase_Impl database, int version) {
        super(version);
        mDatabase = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // This column list must match the map in onValidateSchema exactly, because validation
        // compares it with the table this statement creates; a change in one place only makes
        // every check fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `phone` TEXT, `map_extra_point_data` BLOB, `flag_carpool` INTEGER, `order_status` INTEGER, `track_id` TEXT, `lat` REAL, `lng` REAL, `timestamp` INTEGER, `accuracy` REAL, `speed` REAL, `direction` REAL, `provider` TEXT, `accelerometer_x` REAL, `accelerometer_y` REAL, `accelerometer_z` REAL, `orientation_pitch` REAL, `orientation_yaw` REAL, `orientation_roll` REAL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at that fixed id, so running creation again
        // overwrites the hash instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '95811fa06dfa4e7343a50b22c83ee432')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `track`");
        // The callback list may be null, in which case nothing is notified; the size is read once
        // before the loop.
        if (mDatabase.mCallbacks != null) {
            for (int _i = 0, _size = mDatabase.mCallbacks.size();
                 _i < _size; _i++) {
                mDatabase.mCallbacks.get(_i).onDestructiveMigration(db);
            }
        }
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        if (mDatabase.mCallbacks != null) {
            for (int _i = 0, _size = mDatabase.mCallbacks.size();
                 _i < _size; _i++) {
                mDatabase.mCallbacks.get(_i).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before the invalidation tracker and the callbacks run, so both
        // see an already opened handle.
        mDatabase.mDatabase = db;
        mDatabase.internalInitInvalidationTracker(db);
        if (mDatabase.mCallbacks != null) {
            for (int _i = 0, _size = mDatabase.mCallbacks.size();
                 _i < _size; _i++) {
                mDatabase.mCallbacks.get(_i).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 19 matches the 19 columns added below, from id through orientation_roll.
        final HashMap<String, TableInfo.Column> _columnsTrack = new HashMap<String, TableInfo.Column>(19);
        // Arguments are name, SQL type, notNull (false here), and primary-key position; 1 marks id
        // as the only key column, and 0 on the rest keeps them out of the key.
        _columnsTrack.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        //noinspection SpellCheckingInspection
        _columnsTrack.put("map_extra_point_data", new TableInfo.Column("map_extra_point_data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        //noinspection SpellCheckingInspection
        _columnsTrack.put("flag_carpool", new TableInfo.Column("flag_carpool", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        //noinspection SpellCheckingInspection
        _columnsTrack.put("order_status", new TableInfo.Column("order_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        //noinspection SpellCheckingInspection
        _columnsTrack.put("track_id", new TableInfo.Column("track_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("direction", new TableInfo.Column("direction", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("accelerometer_x", new TableInfo.Column("accelerometer_x", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("accelerometer_y", new TableInfo.Column("accelerometer_y", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("accelerometer_z", new TableInfo.Column("accelerometer_z", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("orientation_pitch", new TableInfo.Column("orientation_pitch", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("orientation_yaw", new TableInfo.Column("orientation_yaw", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrack.put("orientation_roll", new TableInfo.Column("orientation_roll", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so any index or foreign key later found on the real table makes the
        // equality check below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrack = new TableInfo("track", _columnsTrack, _foreignKeysTrack, _indicesTrack);
        // Reads the table's actual columns, keys and indices from SQLite for comparison.
        final TableInfo _existingTrack = TableInfo.read(db, "track");
        // On a mismatch, the result carries both descriptions, so the error shows the expected
        // layout next to the one found.
        if (!_infoTrack.equals(_existingTrack)) {
            return new RoomOpenHelper.ValidationResult(false, "track(com.didi.sdk.business.location_report.db.Track).\n"
                    + " Expected:\n" + _infoTrack + "\n"
                    + " Found:\n" + _existingTrack);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * No work is needed after a migration.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {

    }
}
