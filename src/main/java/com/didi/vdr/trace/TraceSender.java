/*
 * Moves traces of one type from the database to the upload on its own HandlerThread: start posts
 * sendTask, and sendNext takes up to BATCH_SIZE of the oldest rows, deleting them, and passes them
 * to the upload with a TraceSenderCallback for this sender. FailureTask writes returned traces
 * back and posts sendTask after retryDelay; stop clears the handler so no retry is posted.
 */
package com.didi.vdr.trace;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the stored traces of one type on its own thread, oldest first, a batch at a time, until
 * none is left. After a failure the next try waits 5 s doubled per backoff level (0 to 4).
 */
class TraceSender {

    interface SendCallback {
        void onSuccess();

        void onFailure(String error, ArrayList<TraceUpload.FailedTrace> failedTraces);
    }

    static final int BATCH_SIZE = 20;
    static final long BASE_DELAY_MS = 5000;

    final String traceType;
    final TraceDatabaseHelper database;
    final TraceUpload upload;
    final TraceListener listener;
    final Runnable sendTask = this::sendNext;
    /**
     * Null before start and after stop; FailureTask checks it before posting a retry.
     */
    volatile Handler handler;
    private HandlerThread thread;
    int successStreak;
    int backoffLevel;

    TraceSender(TraceDatabaseHelper database, String traceType, TraceUpload upload, TraceListener listener) {
        this.database = database;
        this.traceType = traceType;
        this.upload = upload;
        this.listener = listener;
    }

    synchronized void start() {
        // A second start while running does nothing, so one sender has one thread.
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("vdr-trace-" + traceType);
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(sendTask);
    }

    synchronized void stop() {
        // Cleared before quitting so a later retry sees no handler; quitSafely still runs messages
        // already due and drops delayed ones.
        handler = null;
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }

    long retryDelay() {
        // The base delay shifted left by the level: level 0 gives 5000 ms, 2 gives 20000 ms, 4
        // gives 80000 ms.
        return BASE_DELAY_MS << backoffLevel;
    }

    /** Takes the oldest batch out of the store and uploads it; an empty store ends the round. */
    void sendNext() {
        ArrayList<TraceUpload.FailedTrace> batch = take();
        if (batch.isEmpty()) {
            listener.forwardText("no trace left to send");
            return;
        }
        listener.forwardCount(batch.size());
        upload.send(traceType, batch, new TraceSenderCallback(this));
    }

    private ArrayList<TraceUpload.FailedTrace> take() {
        ArrayList<TraceUpload.FailedTrace> batch = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        SQLiteDatabase db = database.getWritableDatabase();
        // The projection order fixes the indexes read below, 0 id, 1 timestamp, 2 blob; only this
        // type's rows, by ascending id, at most BATCH_SIZE.
        try (Cursor cursor = db.query(TraceDatabaseHelper.tableName,
                new String[]{TraceDatabaseHelper.idColumn, TraceDatabaseHelper.timestampColumn,
                        TraceDatabaseHelper.blobColumn},
                TraceDatabaseHelper.typeColumn + " = ?", new String[]{traceType}, null, null,
                TraceDatabaseHelper.idColumn, String.valueOf(BATCH_SIZE))) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
                batch.add(new TraceUpload.FailedTrace(cursor.getLong(1), cursor.getBlob(2)));
            }
        }
        // Rows are removed once read, before the upload, so the next take does not return them;
        // traces that fail come back only through store.
        for (String id : ids) {
            db.delete(TraceDatabaseHelper.tableName, TraceDatabaseHelper.idColumn + " = ?", new String[]{id});
        }
        return batch;
    }

    /**
     * Each trace gets a new row with its timestamp and this sender's type; the id is left to the
     * database to fill.
     */
    void store(List<TraceUpload.FailedTrace> traces) {
        SQLiteDatabase db = database.getWritableDatabase();
        for (TraceUpload.FailedTrace trace : traces) {
            ContentValues values = new ContentValues();
            values.put(TraceDatabaseHelper.timestampColumn, trace.timestamp);
            values.put(TraceDatabaseHelper.typeColumn, traceType);
            values.put(TraceDatabaseHelper.blobColumn, trace.data);
            db.insert(TraceDatabaseHelper.tableName, null, values);
        }
    }
}
