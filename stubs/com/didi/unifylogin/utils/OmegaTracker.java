/*
 * Stand-in for the sign-in SDK (sign-in is not rebuilt): its event tracker, which hands each event
 * with its parameters to the Omega stand-in.
 */
package com.didi.unifylogin.utils;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class OmegaTracker {
    private final String eventId;
    private final Map<String, Object> params = new HashMap<>();

    public OmegaTracker(String eventId) {
        this.eventId = eventId;
    }

    public OmegaTracker addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void track() {
        OmegaSDK.trackEvent(eventId, params);
    }
}
