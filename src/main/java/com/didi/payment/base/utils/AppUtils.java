/*
 * Static helpers over the wallet's private preferences file and the current login values.
 * getStoredValue prefers the live request parameters and falls back to preferences, and
 * beforeFinish hides the soft keyboard.
 */
package com.didi.payment.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Values the wallet pages keep for the app (the signed-in user's token and uid, strings kept in
 * the wallet's preferences) and the step before a wallet page finishes.
 */
public final class AppUtils {
    private static final String PREFS = "payment_base";

    private AppUtils() {
    }

    /** A string the wallet keeps in its preferences, "" when none. */
    public static String getStoredString(Context context, String key) {
        // The file is opened in private mode, so it belongs to this app.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    /** One of the signed-in user's request values (token, uid), else a kept string. */
    public static String getStoredValue(Context context, String key) {
        // Builds the full request parameter map on each call and picks one key. For example,
        // "token" with a signed-in store returns its token, while a key the map lacks is read from
        // preferences.
        Object value = PayBaseParamUtil.getHttpBaseParams(context).get(key);
        // A key that is present but holds null, such as a null uid from the store, also falls back
        // to preferences.
        return value != null ? String.valueOf(value) : getStoredString(context, key);
    }

    /** Puts the keyboard away while the page still has its window. */
    public static void beforeFinish(Activity activity) {
        if (activity == null) {
            return;
        }
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
