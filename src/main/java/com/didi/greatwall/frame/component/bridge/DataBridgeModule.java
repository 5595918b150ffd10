package com.didi.greatwall.frame.component.bridge;

/**
 * The bridge module of the web page's data calls.
 */
public class DataBridgeModule implements BridgeModule {
}
