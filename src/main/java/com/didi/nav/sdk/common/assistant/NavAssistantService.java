package com.didi.nav.sdk.common.assistant;

import com.didi.map.sdk.assistant.api.AssistantService;

/**
 * The navigation's voice assistant, as the registry lists it.
 */
public class NavAssistantService implements AssistantService {
}
