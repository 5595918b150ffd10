/*
 * Wraps one private SharedPreferences file in a singleton that is made lazily from the application
 * context. Writes use apply, so they return at once and reach the disk later, while reads see the
 * new value straight away.
 */
package com.peltelin.driver.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContextService;

/** The app's own key-value store ("driver_sp"): flags and the cached index menu. */
public final class SpHelper {
    private static final String NAME = "driver_sp";
    private static final String KEY_INDEX_MENU = "index_menu_json";
    private static SpHelper instance;

    private final SharedPreferences prefs;

    private SpHelper(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two first callers can't make two instances. AppContextService must
     * already hold the context when this first runs.
     */
    public static synchronized SpHelper getInstance() {
        if (instance == null) {
            instance = new SpHelper(AppContextService.getInstance().getContext());
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveIndexMenuJson(String json) {
        prefs.edit().putString(KEY_INDEX_MENU, json).apply();
    }

    public String getIndexMenuJson() {
        // Null until a menu has been saved.
        return prefs.getString(KEY_INDEX_MENU, null);
    }
}
