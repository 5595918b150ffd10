/*
 * Eager singleton whose only action, cancelLogin, writes an info line with the simple class name
 * of the activity.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * The sign-in a page asked for. The sign-in SDK (a stand-in here) signs in at once and shows no
 * screen of its own, so cancelling one leaves nothing open: it is logged.
 */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Drops the sign-in the activity asked for. */
    public void cancelLogin(Activity activity) {
        // activity must not be null: getClass() on it would throw a NullPointerException.
        ApiLogger.getInstance().info("LoginManager", "sign-in cancelled for " + activity.getClass().getSimpleName());
    }
}
