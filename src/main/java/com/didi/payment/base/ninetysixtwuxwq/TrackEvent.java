/*
 * Gathers key-value parameters for one named event through chainable put methods, then gives the
 * event id and the collected map to OmegaSDK in track. put drops null keys or values, putBoolean
 * stores true as 1 and false as 0, and an empty event id makes track do nothing.
 */
package com.didi.payment.base.ninetysixtwuxwq;

import android.text.TextUtils;

import com.didi.payment.base.utils.PayLogger;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class TrackEvent {

    private Map<String, Object> params = new HashMap<>();

    private String eventId;

    protected TrackEvent(String eventId) {
        this.eventId = eventId;
    }

    /**
     * putValue and putText use the same key, so whichever is called last overwrites the other's
     * value.
     */
    public TrackEvent putValue(String value) {
        return put("", value);
    }

    public TrackEvent putText(String value) {
        return put("", value);
    }

    public TrackEvent put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public TrackEvent putBoolean(String key, boolean value) {
        params.put(key, value ? 1 : 0);
        return this;
    }

    public TrackEvent putAll(Map<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public void track() {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // When Omega is not initialized this only logs; the event is still passed to trackEvent.
        if (!OmegaConfig.IS_INIT) {
            PayLogger.log(Trackers.BASE_NAME, Trackers.TRACKER_NAME, "Omega not init.");
        }

        OmegaSDK.trackEvent(eventId, params);
    }

}
