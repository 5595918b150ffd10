/*
 * Sends tracking events to OmegaSDK, gated by an Apollo toggle that is checked on every call. The
 * OmegaEvent overload prefers a prebuilt Event and otherwise falls back to the event's id, label
 * and attributes. The String overload sends a bare event id. Each report that passes the gate is
 * also written to the debug log under the "omega" tag.
 */
package com.didi.speechsynthesizer.omega;

import com.didi.speechsynthesizer.data.OmegaEvent;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;

public class OmegaTracker {

    public static void reportEvent(OmegaEvent omegaEvent) {
        // A null event is dropped without logging, and so is every event while the toggle is off.
        if (!isShareEnabled() || omegaEvent == null) {
            return;
        }
        Event event = omegaEvent.getEvent();
        if (event != null) {
            OmegaSDK.trackEvent(event);
        } else {
            // Used only when no Event object was built, so the three separate fields must carry
            // the data.
            OmegaSDK.trackEvent(omegaEvent.getEventId(), omegaEvent.getEventLabel(), omegaEvent.getAttrs());
        }
        SpeechLogger.logD("omega", "------ omegaEvent =  " + omegaEvent.toString());
    }

    public static void reportEvent(String eventId) {
        if (!isShareEnabled()) {
            return;
        }
        OmegaSDK.trackEvent(eventId);
        SpeechLogger.logD("omega", "------ eventId =  " + eventId);
    }

    /**
     * 当该开关打开时，上报omega，否则不上报
     */
    private static boolean isShareEnabled() {
        return Apollo.getToggle("Android_tts_omega_share_toggle")
                .allow();
    }
}
