/*
 * Keeps one latitude and longitude pair in private shared preferences and reads it back as a
 * Snapshot. save() writes both keys together in one edit. getFallbackLocation() returns a position
 * only when both keys exist and both parse. With no app context, saving does nothing and reading
 * returns null.
 */
package com.didi.sdk.foundation.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContextService;

/**
 * Keeps the last fix across app starts, so a position is known before the first new fix comes.
 */
final class LastLocationStore {

    private static final String PREFS = "last_location";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LNG = "lng";
    private static final LastLocationStore INSTANCE = new LastLocationStore();

    /** A kept position. */
    static final class Snapshot {
        final double latitude;
        final double longitude;

        Snapshot(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private LastLocationStore() {
    }

    static LastLocationStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContextService.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void save(double latitude, double longitude) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // The doubles are stored as strings because preferences have no double type and a
            // float would lose precision; apply() writes to disk in the background.
            prefs.edit()
                    .putString(KEY_LAT, String.valueOf(latitude))
                    .putString(KEY_LNG, String.valueOf(longitude))
                    .apply();
        }
    }

    /** The kept position, or null when none was kept. */
    Snapshot getFallbackLocation() {
        SharedPreferences prefs = prefs();
        // Both keys must be present, so a pair with only one side never yields a position.
        if (prefs == null || !prefs.contains(KEY_LAT) || !prefs.contains(KEY_LNG)) {
            return null;
        }
        try {
            return new Snapshot(Double.parseDouble(prefs.getString(KEY_LAT, "")),
                    Double.parseDouble(prefs.getString(KEY_LNG, "")));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
