/*
 * Implemented by the host; GodDelegateAdapter forwards OneSDK page requests to it unchanged.
 */
package com.didi.safety.god;

/**
 * The host's side of a card capture: it opens the capture's pages when the session asks.
 */
public interface GodDelegate {

    void openPage(int pageType);
}
