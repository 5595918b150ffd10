/*
 * Opens a SQLite database holding one table of trace rows, each with an autoincrement id, a
 * timestamp, a required type text and a byte blob. Any version change, up or down, and any
 * explicit reset drop the table and rebuild it from the same create statement, so stored rows are
 * discarded rather than migrated.
 */
package com.didi.vdr.trace;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class TraceDatabaseHelper extends SQLiteOpenHelper {
    private static final String databaseName = "vdr_trace_data.db";
    public static final int databaseVersion = 2;
    public static final String tableName = "vdrtrace";
    public static final String idColumn = "_id";
    public static final String blobColumn = "byte_data";
    public static final String typeColumn = "type";
    public static final String timestampColumn = "ts";

    /**
     * SQLite gives the type name "long" numeric affinity, since it matches none of its other
     * type-name rules.
     */
    private static final String createTableSql =
            "create table " + tableName + "(" +
            idColumn + " integer primary key autoincrement, " +
            timestampColumn + " long, " + typeColumn + " text not null, " +
            blobColumn + " BLOB ) ;";

    public TraceDatabaseHelper(Context ctx) {
        super(ctx, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+tableName);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+tableName);
        onCreate(db);
    }

    /**
     * Called directly on an already open database, outside the version checks; it discards every
     * stored row and leaves an empty table.
     */
    void dropAndRecreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS "+tableName);
        onCreate(db);
    }
}
