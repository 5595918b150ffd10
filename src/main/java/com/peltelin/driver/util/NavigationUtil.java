/*
 * openHome starts MainActivity with CLEAR_TOP and SINGLE_TOP, so a running home page is reused and
 * the pages above it close. NEW_TASK lets a context that is not an Activity start it, and a null
 * context does nothing.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.home.main.MainActivity;

/** Opens the app's fixed pages from any context. */
public final class NavigationUtil {
    private NavigationUtil() {
    }

    /** Brings the home page to the front, closing the pages above it. */
    public static void openHome(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
