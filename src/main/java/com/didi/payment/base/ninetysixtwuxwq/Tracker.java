/*
 * Tracking contract: send an event with its params at once, or create events and sessions to fill
 * before sending.
 */
package com.didi.payment.base.ninetysixtwuxwq;

import java.util.Map;

public interface Tracker {

    void track(String eventId, Map<String, Object> params);

    TrackEvent createEvent(String eventId);

    TrackerSession createSession(
            String pageId, String eventId, String lifecycle);

}
