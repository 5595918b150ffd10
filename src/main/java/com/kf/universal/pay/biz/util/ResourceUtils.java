/*
 * One helper that reads a string resource.
 */
package com.kf.universal.pay.biz.util;

import android.content.Context;

/**
 * Strings of the pay module's resources.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * A null context gives an empty string instead of throwing; an unknown resId still throws
     * Resources.NotFoundException.
     */
    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getResources().getString(resId);
    }
}
