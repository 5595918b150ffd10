/*
 * Stand-in for the map renderer SDK's helper that asks whether a vendor's map service is usable
 * on the device (the renderer is not rebuilt here). This host has no Google Play services.
 */
package com.didi.common.map;

import android.content.Context;

public final class MapUtils {

    /** 0 when the vendor's service is ready; Google's is missing here (1, "service missing"). */
    public static int getStatus(Context context, MapVendor vendor) {
        return vendor == MapVendor.GOOGLE ? 1 : 0;
    }

    private MapUtils() {
    }
}
