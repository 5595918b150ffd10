/*
 * Sends analytics events and adds the channel id that FinPay events carry.
 */
package com.fennevex.pay.pay.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/** The FinPay pages' events, with the params every event carries. */
public final class OmegaUtils {
    private OmegaUtils() {
    }

    public static void addOmegaParams(Map<String, Object> params) {
        // Overwrites any channel_id already in the map; it is an empty string when no channel is
        // known.
        params.put("channel_id", ChannelUtil.getChannelId());
    }

    public static void trackEvent(String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }
}
