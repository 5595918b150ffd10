/*
 * Static map of toggles by name, backed by one preferences entry holding the raw JSON list; load
 * fills both from preferences, and update replaces the map, saves the list and reports whether its
 * text differs from the previous one. All access is synchronized on the class.
 */
package com.didichuxing.apollo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The toggles on this device: the last list the server sent, kept in preferences so that they
 * hold from the app's start, before the next fetch.
 */
public final class ToggleStore {
    static final String PREFS = "apollo_toggles";
    static final String KEY_TOGGLES = "toggles";

    private static final Map<String, Toggle> TOGGLES = new HashMap<>();
    private static SharedPreferences prefs;
    /**
     * The text of the last list loaded or accepted; null until then, so the first update always
     * reports a change.
     */
    private static String current;

    private ToggleStore() {
    }

    /** Loads the toggles kept from the last fetch. */
    static synchronized void load(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_TOGGLES, null);
        if (saved != null) {
            try {
                put(new JSONArray(saved));
                current = saved;
            } catch (JSONException ignored) {
                // A saved value that is not a JSON array is removed from preferences and nothing
                // is loaded from it.
                prefs.edit().remove(KEY_TOGGLES).apply();
            }
        }
    }

    /** The toggle of that name; off with no parameters when the server sent none. */
    public static synchronized Toggle getToggle(String name) {
        Toggle toggle = TOGGLES.get(name);
        return toggle != null ? toggle : new Toggle(name, false, null);
    }

    /**
     * Replaces the toggles with the list the server sent ([{name, allow, params}]) and keeps it.
     * Returns whether anything changed.
     */
    static synchronized boolean update(JSONArray toggles) {
        put(toggles);
        String after = toggles.toString();
        // Change is judged on the whole text, so the same toggles in another order count as a
        // change.
        boolean changed = !after.equals(current);
        current = after;
        if (prefs != null) {
            prefs.edit().putString(KEY_TOGGLES, after).apply();
        }
        return changed;
    }

    private static void put(JSONArray toggles) {
        // Cleared first, so a toggle missing from the new list reads as off afterwards.
        TOGGLES.clear();
        for (int i = 0; i < toggles.length(); i++) {
            JSONObject item = toggles.optJSONObject(i);
            String name = item == null ? null : item.optString("name", null);
            // Entries that are not objects or have no name are skipped; a repeated name keeps its
            // last entry.
            if (name == null) {
                continue;
            }
            // Only allow equal to 1 turns a toggle on; 0, a missing key or any other number leaves
            // it off.
            TOGGLES.put(name, new Toggle(name, item.optInt("allow") == 1, new Experiment(item.optJSONObject("params"))));
        }
    }
}
