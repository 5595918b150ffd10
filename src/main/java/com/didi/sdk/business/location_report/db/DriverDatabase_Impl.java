/*
 * Room's concrete DriverDatabase. It builds the SQLite open helper around DriverDatabaseCallback,
 * sets up change tracking for the track table, empties that table on request and hands out a
 * single TrackDao_Impl. init stores the configured callbacks in mCallbacks before the base setup
 * runs. internalInitInvalidationTracker passes the opened database on to the base class's field.
 */
package com.didi.sdk.business.location_report.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;

/**
 * DriverDatabase as Room generates it: opens the track database through DriverDatabaseCallback.
 */
public final class DriverDatabase_Impl extends DriverDatabase {
    private volatile TrackDao dao;

    /** The open database and the callbacks, as DriverDatabaseCallback (beside, not a subclass) reads them. */
    volatile SupportSQLiteDatabase mDatabase;
    List<RoomDatabase.Callback> mCallbacks;

    @Override
    public void init(DatabaseConfiguration configuration) {
        // Copied before super.init, which creates the open helper, so the callback list is already
        // in place when DriverDatabaseCallback is built.
        mCallbacks = configuration.callbacks;
        super.init(configuration);
    }

    @Override
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.mDatabase = db;
        super.internalInitInvalidationTracker(db);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper checks the identity hashes given here against the opened database, and
        // DriverDatabaseCallback, given VERSION, handles create and migration.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new DriverDatabaseCallback(this, VERSION),
                "95811fa06dfa4e7343a50b22c83ee432", "95811fa06dfa4e7343a50b22c83ee432");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no view or shadow tables; only track is watched for changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, java.util.Set<String>>(0), "track");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread. The delete runs inside a transaction, so the table is
        // either emptied completely or left as it was.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `track`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public TrackDao getDao() {
        // Created once per database under this instance's lock, using the same double check as
        // DriverDatabase.getInstance.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new TrackDao_Impl(this);
                }
            }
        }
        return dao;
    }
}
