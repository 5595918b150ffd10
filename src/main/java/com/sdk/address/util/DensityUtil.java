/*
 * Pixel helpers that read the display metrics of the given context, plus a formatter that turns
 * waypoint rows into a log line.
 */
package com.sdk.address.util;

import android.content.Context;

import com.sdk.poibase.WayPointDataPair;

import java.util.List;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The waypoint rows for a log line: type and name of each. */
    public static String pairsToString(List<WayPointDataPair> pairs) {
        StringBuilder sb = new StringBuilder("[");
        for (WayPointDataPair pair : pairs) {
            // The builder holds only the bracket until the first entry, so separators fall only
            // between entries. A null pair prints null, and a pair without a name prints like
            // "5:".
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(pair == null ? "null" : pair.addressType + ":"
                    + (pair.rpcPoi == null || pair.rpcPoi.base_info == null ? "" : pair.rpcPoi.base_info.displayname));
        }
        return sb.append(']').toString();
    }
}
