package com.didi.greatwall.frame.component.bridge;

/**
 * The bridge module of the web page's event calls.
 */
public class EventBridgeModule implements BridgeModule {
}
