package com.didi.greatwall.frame.component.bridge;

/**
 * The bridge module of the web page's common calls.
 */
public class CommonBridgeModule implements BridgeModule {
}
