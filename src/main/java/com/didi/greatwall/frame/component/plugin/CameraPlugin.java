package com.didi.greatwall.frame.component.plugin;

/**
 * The components' camera plugin.
 */
public class CameraPlugin implements ComponentPlugin {
}
