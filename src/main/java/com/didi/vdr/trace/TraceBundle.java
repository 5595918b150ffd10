package com.didi.vdr.trace;

import java.util.HashMap;

/**
 * A label with its named values and byte blobs.
 */
class TraceBundle {
    public HashMap<String, Object> values;
    public HashMap<String, byte[]> blobs;
    public String label;

    /**
     * Both maps start empty, never null; label stays null until set.
     */
    TraceBundle() {
        values = new HashMap<>();
        blobs = new HashMap<>();
    }
}
