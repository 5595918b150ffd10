/*
 * Tracker implementation that builds TrackEvent objects for events and TrackerSession objects for
 * sessions; track copies the given params into a new event and sends it at once, returning early
 * on an empty event id or a null map.
 */
package com.didi.payment.base.ninetysixtwuxwq;

import android.text.TextUtils;

import java.util.Map;

class OmegaTracker implements Tracker {

    private static final String TAG = "PayOmegaTracker";

    OmegaTracker() {

    }

    @Override
    public void track(String eventId, Map<String, Object> params) {
        if (TextUtils.isEmpty(eventId) || params == null) {
            return;
        }
        createEvent(eventId).putAll(params).track();
    }

    @Override
    public TrackerSession createSession(
            String pageId, String eventId, String lifecycle) {
        return new TrackerSession(pageId, eventId, lifecycle);
    }

    @Override
    public TrackEvent createEvent(String eventId) {
        return new TrackEvent(eventId);
    }

}
