/*
 * Offers two null-tolerant checks on an activity that differ only in how a finishing activity
 * counts. Use the stricter isActivityInvalid before showing new UI.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;

/** Checks whether an activity can still show UI. */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** True for a null activity or one that is finishing or destroyed. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** True for a null or destroyed activity; a finishing one still counts as alive. */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }
}
