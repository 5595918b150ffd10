/*
 * Counts a page as done once it is finishing or destroyed, so callers can skip UI work on it.
 */
package com.peltelin.driver.util;

import android.app.Activity;

/** Page state checks of the serving pages. */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** A missing page counts as finished. */
    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
