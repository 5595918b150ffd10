/*
 * Copies a result intent's extras into a new mutable map.
 */
package com.didi.payment.base.utils;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Reads what a page handed back. */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** The extras of data by name; empty when there are none. */
    public static Map<String, Object> extractParams(Intent data) {
        Map<String, Object> params = new HashMap<>();
        // A null intent and an intent without extras both give an empty map.
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Bundle.get returns each value as the object that was stored, so values keep
                // their types.
                params.put(key, extras.get(key));
            }
        }
        return params;
    }
}
