/*
 * Static lookups of strings and dimensions from the resources of the context held by the app-wide
 * context service.
 */
package com.didi.sdk.foundation.tools;

import android.content.res.Resources;

import com.didi.sdk.business.api.AppContextService;

/** The app's resources, for code that holds no context. */
public final class ResourcesHelper {

    private ResourcesHelper() {
    }

    private static Resources resources() {
        return AppContextService.getInstance().getContext().getResources();
    }

    public static String getString(int resId) {
        return resources().getString(resId);
    }

    public static float getDimension(int resId) {
        return resources().getDimension(resId);
    }

    /**
     * Unlike getDimension, rounds the value to whole pixels and never returns 0 for a non-zero
     * size.
     */
    public static int getDimensionPixelSize(int resId) {
        return resources().getDimensionPixelSize(resId);
    }
}
