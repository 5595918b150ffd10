/*
 * Service interface found by ServiceLoader; ServiceDispatcher forwards event IDs and data here.
 */
package com.didi.map.sdk.assistant.service;

import com.didichuxing.foundation.service.annotation.ServiceInterface;

@ServiceInterface
public interface ServiceListener {
    void onEvent(String eventId, String eventData);
}
