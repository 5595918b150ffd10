/*
 * Writes booleans to one private preferences file through the single instance held by Holder. The
 * file is looked up from the app context on every write, so no reference to it is kept.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContextService;

/** The app's general key/value preferences ("driver_preferences"). */
public final class PreferenceUtils {

    private static final String NAME = "driver_preferences";

    private PreferenceUtils() {
    }

    private SharedPreferences prefs() {
        return AppContextService.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes them to disk later, without
        // blocking the caller.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static final class Holder {
        /**
         * Created when Holder is first touched, which the class loader does exactly once.
         */
        public static final PreferenceUtils INSTANCE = new PreferenceUtils();

        private Holder() {
        }
    }
}
