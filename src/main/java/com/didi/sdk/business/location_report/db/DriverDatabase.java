/*
 * A Room database holding the track table, built lazily as one shared instance named driver.db
 * from the app context. trackDao is the way the rest of the code reaches it.
 */
package com.didi.sdk.business.location_report.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.didi.sdk.business.api.AppContextService;

/**
 * The driver's database (the billing-point track cache), opened on first use.
 */
@Database(entities = {Track.class}, version = DriverDatabase.VERSION)
public abstract class DriverDatabase extends RoomDatabase {
    static final int VERSION = 1;
    private static volatile DriverDatabase instance;

    public abstract TrackDao getDao();

    static DriverDatabase getInstance() {
        // Double-checked locking on a volatile field: the first caller builds the database under
        // the class lock, and later callers skip the lock. AppContextService needs a context by
        // that first call.
        if (instance == null) {
            synchronized (DriverDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(AppContextService.getInstance().getContext(),
                            DriverDatabase.class, "driver.db").build();
                }
            }
        }
        return instance;
    }

    public static TrackDao trackDao() {
        return getInstance().getDao();
    }
}
