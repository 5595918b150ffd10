/*
 * Implements TrackDao with hand-bound SQL over the database it is given. Inserts go through an
 * EntityInsertionAdapter that binds the nineteen Track fields in column order. Reads map each
 * cursor row back through read, and both deletes share execute. Every write runs in its own
 * transaction, and every call first asserts that it is not inside a suspending transaction.
 */
package com.didi.sdk.business.location_report.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * TrackDao over the track table, in the form Room generates.
 */
public final class TrackDao_Impl implements TrackDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Track> insertionAdapter;

    public TrackDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Track>(database) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT: a row whose id already exists fails with a constraint error
                // instead of replacing the stored row.
                return "INSERT OR ABORT INTO `track` (`id`,`phone`,`map_extra_point_data`,`flag_carpool`,`order_status`,`track_id`,`lat`,`lng`,`timestamp`,`accuracy`,`speed`,`direction`,`provider`,`accelerometer_x`,`accelerometer_y`,`accelerometer_z`,`orientation_pitch`,`orientation_yaw`,`orientation_roll`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Track t) {
                // This order must match the column list above: value i binds to placeholder i + 1.
                Object[] values = {t.id, t.phone, t.mapExtraPointData, t.flagCarpool, t.orderStatus, t.trackId,
                        t.lat, t.lng, t.timestamp, t.accuracy, t.speed, t.direction, t.provider,
                        t.accelerometerX, t.accelerometerY, t.accelerometerZ,
                        t.orientationPitch, t.orientationYaw, t.orientationRoll};
                for (int i = 0; i < values.length; i++) {
                    Object v = values[i];
                    // The type is picked at run time: null binds NULL, byte[] a blob, Double and
                    // Float a real, other Numbers an integer, and anything else is cast to String.
                    // For example, flagCarpool 1 binds as long 1, accuracy 5.0f as double 5.0, and
                    // a null id as NULL so SQLite chooses the id.
                    if (v == null) stmt.bindNull(i + 1);
                    else if (v instanceof byte[]) stmt.bindBlob(i + 1, (byte[]) v);
                    else if (v instanceof Double || v instanceof Float) stmt.bindDouble(i + 1, ((Number) v).doubleValue());
                    else if (v instanceof Number) stmt.bindLong(i + 1, ((Number) v).longValue());
                    else stmt.bindString(i + 1, (String) v);
                }
            }
        };
    }

    @Override
    public long insert(Track track) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The returned id is the rowid SQLite assigned to the new row.
            long id = insertionAdapter.insertAndReturnId(track);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Track> query(String userId, int limit) {
        // IS rather than = lets a null userId match rows whose phone is NULL. For example, limit 2
        // over a user's ids 4, 9 and 12 returns 4 and 9.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM track WHERE phone IS ? ORDER BY id LIMIT ?", 2);
        if (userId == null) q.bindNull(1); else q.bindString(1, userId);
        // SQLite treats a negative limit as no limit.
        q.bindLong(2, limit);
        database.assertNotSuspendingTransaction();
        Cursor c = database.query(q);
        try {
            // getCount sizes the list up front.
            List<Track> out = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                out.add(read(c));
            }
            return out;
        } finally {
            // The cursor is closed and the query is returned to Room's pool even when read throws
            // on a missing column.
            c.close();
            q.release();
        }
    }

    @Override
    public int deleteUpTo(long maxSeq) {
        // A fresh statement is compiled on each call.
        SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM track WHERE id <= ?");
        // For example, maxSeq 9 removes ids 1 through 9 whatever their phone, so other users' rows
        // at or below the bound go too.
        stmt.bindLong(1, maxSeq);
        return execute(stmt);
    }

    @Override
    public int deleteAll() {
        return execute(database.compileStatement("DELETE FROM track"));
    }

    private int execute(SupportSQLiteStatement stmt) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The number of rows removed, 0 when none matched.
            int count = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return count;
        } finally {
            database.endTransaction();
        }
    }

    private static Track read(Cursor c) {
        Track t = new Track();
        // id is the primary key and is always set. The numeric columns check isNull first so that
        // a NULL stays null rather than reading as a number; text and blob columns come back null
        // on their own.
        t.id = c.getLong(c.getColumnIndexOrThrow("id"));
        t.phone = c.getString(c.getColumnIndexOrThrow("phone"));
        t.mapExtraPointData = c.getBlob(c.getColumnIndexOrThrow("map_extra_point_data"));
        t.flagCarpool = c.isNull(c.getColumnIndexOrThrow("flag_carpool")) ? null : c.getInt(c.getColumnIndexOrThrow("flag_carpool"));
        t.orderStatus = c.isNull(c.getColumnIndexOrThrow("order_status")) ? null : c.getInt(c.getColumnIndexOrThrow("order_status"));
        t.trackId = c.getString(c.getColumnIndexOrThrow("track_id"));
        t.lat = c.isNull(c.getColumnIndexOrThrow("lat")) ? null : c.getDouble(c.getColumnIndexOrThrow("lat"));
        t.lng = c.isNull(c.getColumnIndexOrThrow("lng")) ? null : c.getDouble(c.getColumnIndexOrThrow("lng"));
        t.timestamp = c.isNull(c.getColumnIndexOrThrow("timestamp")) ? null : c.getLong(c.getColumnIndexOrThrow("timestamp"));
        t.accuracy = readFloat(c, "accuracy");
        t.speed = readFloat(c, "speed");
        t.direction = readFloat(c, "direction");
        t.provider = c.getString(c.getColumnIndexOrThrow("provider"));
        t.accelerometerX = readFloat(c, "accelerometer_x");
        t.accelerometerY = readFloat(c, "accelerometer_y");
        t.accelerometerZ = readFloat(c, "accelerometer_z");
        t.orientationPitch = readFloat(c, "orientation_pitch");
        t.orientationYaw = readFloat(c, "orientation_yaw");
        t.orientationRoll = readFloat(c, "orientation_roll");
        return t;
    }

    private static Float readFloat(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column,
        // for example after a query that selected fewer columns.
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getFloat(index);
    }
}
