/*
 * Keeps a single listener in a static volatile field, so every thread reads the last one set.
 */
package com.didichuxing.map.maprouter.sdk.base;

/**
 * Settings of the map router that the host app makes: the listener of the map's one-key report,
 * held by one page at a time (null when none).
 */
public final class MapRouterSetting {

    /** Hears the map's one-key report; the host page that shows the report implements it. */
    public interface OneKeyReportListener {
    }

    private static volatile OneKeyReportListener oneKeyReportListener;

    private MapRouterSetting() {
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public static void setOneKeyReportListener(OneKeyReportListener listener) {
        oneKeyReportListener = listener;
    }

    /**
     * Returns null while none is set.
     */
    public static OneKeyReportListener getOneKeyReportListener() {
        return oneKeyReportListener;
    }
}
