/*
 * Persists a single logo string in the private dcep_preferences SharedPreferences file through a
 * lazily created, process-wide singleton.
 */
package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.content.SharedPreferences;

public class HebeLogoStore {

    private static final String PREFS_NAME = "dcep_preferences";

    private static HebeLogoStore instance;
    private SharedPreferences preferences;

    private HebeLogoStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so only one instance is built; the context of the first call is kept and later
     * context arguments are ignored.
     */
    public static synchronized HebeLogoStore getInstance(Context context) {
        if (instance == null) {
            instance = new HebeLogoStore(context);
        }
        return instance;
    }

    public String getLogo() {
        // Returns an empty string until a logo has been stored.
        return preferences.getString("hebe_logo", "");
    }

    public void setLogo(String logo) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hebe_logo", logo);
        editor.apply();
    }
}
