/*
 * Stand-in for the tracking SDK (the tracking servers are not rebuilt): each tracked event is
 * kept in memory, with the user's uid and phone when providers are set, and written to the log,
 * so that a run or a test sees what would have been reported.
 */
package com.didichuxing.omega.sdk.init;

import android.content.Context;
import android.util.Log;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OmegaSDK {
    private static final List<Event> EVENTS = new ArrayList<>();
    private static final String OMEGA_ID = UUID.randomUUID().toString();
    private static OmegaConfig.IGetUid uidProvider;
    private static OmegaConfig.IGetPhone phoneProvider;

    public static void init(Context context) {
        OmegaConfig.IS_INIT = true;
    }

    public static void setGetUid(OmegaConfig.IGetUid provider) {
        uidProvider = provider;
    }

    public static void setGetPhone(OmegaConfig.IGetPhone provider) {
        phoneProvider = provider;
    }

    public static String getOmegaId() {
        return OMEGA_ID;
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, "", null);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(eventId, "", attrs);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Event event = new Event(eventId);
        event.setLabel(label);
        event.putAllAttrs(attrs);
        trackEvent(event);
    }

    public static void trackEvent(Event event) {
        if (event == null) {
            return;
        }
        if (uidProvider != null) {
            event.putAttr("uid", uidProvider.getDidiPassengerUid());
        }
        if (phoneProvider != null) {
            event.putAttr("phone", phoneProvider.getPhone());
        }
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
        Log.d("Omega", event.toString());
    }

    /** Page-view tracking of a resumed fragment. */
    public static void fireFragmentResumed(Object fragment) {
        trackEvent("page_resumed", "", java.util.Collections.singletonMap("page", fragment.getClass().getName()));
    }

    /** The events tracked so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
