/*
 * Keeps the password encryption key in private SharedPreferences as Gson JSON, together with the
 * time it was saved. It also decides when a new key is due.
 */
package com.fennevex.pay.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennevex.pay.pay.model.FinPayEncKey;
import com.google.gson.Gson;

/** The password key kept on the phone, and whether it is due for a new one. */
public final class FinPayKeyStoreManager {
    private static final String PREFS = "finpay_key_store";
    private final SharedPreferences prefs;

    private FinPayKeyStoreManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static FinPayKeyStoreManager getInstance(Context context) {
        // Each call builds a new instance, but every instance reads the same preferences file, so
        // the kept key is shared through the file.
        return new FinPayKeyStoreManager(context);
    }

    public FinPayEncKey getKey() {
        String json = prefs.getString("key", null);
        return json == null ? null : new Gson().fromJson(json, FinPayEncKey.class);
    }

    public void saveEncKey(FinPayEncKey key) {
        // The save time is written together with the key. shouldRefreshKey measures the key's age
        // from this time.
        prefs.edit().putString("key", new Gson().toJson(key))
                .putLong("saved_at", System.currentTimeMillis()).apply();
    }

    /** True when no key is kept or the kept one has outlived its lifetime. */
    public boolean shouldRefreshKey() {
        FinPayEncKey key = getKey();
        // Example: a key saved 600000 ms ago with expire_seconds 300 gives 600000 >= 300000, so a
        // refresh is due. A missing saved_at reads as 0, which makes the age huge and also asks
        // for a refresh.
        return key == null
                || System.currentTimeMillis() - prefs.getLong("saved_at", 0) >= key.expire_seconds * 1000;
    }
}
