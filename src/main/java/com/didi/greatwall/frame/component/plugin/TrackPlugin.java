package com.didi.greatwall.frame.component.plugin;

/**
 * The components' tracking plugin.
 */
public class TrackPlugin implements ComponentPlugin {
}
