/*
 * Null-tolerant check of the online state: a missing provider counts as offline, and the provider
 * is asked only when present.
 */
package com.didi.sdk.util;

import com.didi.sdk.business.api.OnlineStateServiceProvider;

public final class OnlineStateUtils {

    private OnlineStateUtils() {
    }

    /** True when there is a provider and it says the driver is online. */
    public static boolean isOnline(OnlineStateServiceProvider provider) {
        return provider != null && provider.isOnline();
    }
}
