/*
 * Returns one random UUID per install. It is stored in private shared preferences on the first
 * request and read back on later ones.
 */
package com.didi.sdk.identity;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContextService;

import java.util.UUID;

/**
 * The app install's own id (suuid), made once and kept; "" while the app has no context.
 */
public final class IdentityManager {

    private static final String PREFS = "identity";
    private static final String KEY_SUUID = "suuid";

    private IdentityManager() {
    }

    /**
     * Synchronized so two first calls cannot each create and store a different id.
     */
    public static synchronized String getSuuid() {
        Context context = AppContextService.getInstance().getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String suuid = prefs.getString(KEY_SUUID, null);
        if (suuid == null) {
            suuid = UUID.randomUUID().toString();
            // apply writes in the background, but the new value can be read from the same
            // preferences at once.
            prefs.edit().putString(KEY_SUUID, suuid).apply();
        }
        return suuid;
    }
}
