/*
 * Lazily created singleton that finds ServiceListener implementations through ServiceLoader when
 * first built. It forwards every dispatched event ID and payload to the single listener it kept.
 */
package com.didi.map.sdk.assistant.service;

import com.didichuxing.foundation.service.ServiceLoader;

public class ServiceDispatcher {
    private ServiceListener listener;

    public static ServiceDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    private ServiceDispatcher() {
        Iterable<ServiceListener> serviceListeners = ServiceLoader
                .load(ServiceListener.class);
        // the last registered implementation is kept
        for (ServiceListener serviceListener : serviceListeners) {
            listener = serviceListener;
        }
    }

    public void dispatch(String eventId, String eventData) {
        // If no implementation was found, the event is silently dropped.
        if (listener != null) {
            listener.onEvent(eventId, eventData);
        }
    }

    private static final class SingletonHolder {
        /**
         * The holder is initialized only on the first getInstance call, and JVM class
         * initialization makes that creation thread-safe.
         */
        private static ServiceDispatcher INSTANCE = new ServiceDispatcher();

        public static ServiceDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
