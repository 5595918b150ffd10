/*
 * Keeps a bounded log of named messages. send appends each message and mirrors it to logcat, and
 * getEntries hands out a copy. Both lock on the instance, so a reader never sees a half-updated
 * list.
 */
package com.didi.onehybrid.devmode;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The record of one page's bridge traffic (calls and the callbacks sent back), kept for the
 * developer mode; only the latest entries are held.
 */
public class FusionRuntimeInfo {
    private static final String TAG = "FusionRuntime";
    private static final int MAX_ENTRIES = 100;

    private final List<String> entries = new ArrayList<>();

    public synchronized void send(String name, String message) {
        // Once the list holds 100 entries, the oldest one is dropped before the new one is added,
        // so the list never exceeds MAX_ENTRIES.
        if (entries.size() == MAX_ENTRIES) {
            entries.remove(0);
        }
        entries.add(name + ": " + message);
        Log.d(TAG, name + ": " + message);
    }

    public synchronized List<String> getEntries() {
        // Returns a copy, so a caller can iterate it while later sends change the real list.
        return new ArrayList<>(entries);
    }
}
