package com.didi.greatwall.frame.component.bridge;

/**
 * The bridge module of the web page's page calls.
 */
public class PageBridgeModule implements BridgeModule {
}
