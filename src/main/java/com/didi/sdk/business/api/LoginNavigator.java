/*
 * Eager singleton that brings up the app's launcher activity after sign-in, carrying over the
 * extras it is given.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where the app goes once the driver has signed in: its launcher screen, brought to the front.
 */
public final class LoginNavigator {

    private static final LoginNavigator INSTANCE = new LoginNavigator();

    private LoginNavigator() {
    }

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    /** Opens the app's launcher screen, with the extras given (may be null). */
    public void navigateAfterLogin(Context context, Bundle extras) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Null when the package has no launcher activity; then nothing is started and nothing is
        // reported.
        if (intent == null) {
            return;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        // NEW_TASK lets a context that is not an activity start it; CLEAR_TOP finishes the
        // activities above an existing launcher instance in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
