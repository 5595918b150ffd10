package com.didi.map.sdk.assistant.api;

/**
 * Service key under which the registry lists the voice assistant of the navigation.
 */
public interface AssistantService {
}
