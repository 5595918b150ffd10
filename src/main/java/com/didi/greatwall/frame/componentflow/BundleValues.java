/*
 * Passes a value read from JSON to the matching Bundle putter, testing the narrower types first.
 */
package com.didi.greatwall.frame.componentflow;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Puts a JSON-read value into a bundle under its own type; any other value goes in as its text. */
final class BundleValues {

    /**
     * The class has only static members.
     */
    private BundleValues() {
    }

    static void put(Bundle bundle, String key, Object value) {
        // null goes in through putString, so the key is present with a null value.
        if (value == null || value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Number) {
            bundle.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof List) {
            ArrayList<String> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
            bundle.putStringArrayList(key, list);
        } else {
            bundle.putString(key, String.valueOf(value));
        }
    }
}
