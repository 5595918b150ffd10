/*
 * Reads the channel id from the current task's pay params, falling back to an empty string.
 */
package com.fennevex.pay.pay.util;

import com.fennevex.pay.pay.FinPayTask;
import com.fennevex.pay.pay.FinPayUtmInfo;

/** The channel the payment came from, "" when none is known. */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static String getChannelId() {
        if (FinPayTask.getInstance().getPayParams() == null) {
            return "";
        }
        FinPayUtmInfo utm = FinPayTask.getInstance().getPayParams().getUtmInfo();
        // Returns an empty string when the pay params, their UTM info or its channel id is
        // missing, so callers never get null.
        return utm == null || utm.getChannelId() == null ? "" : utm.getChannelId();
    }
}
