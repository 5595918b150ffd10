package com.didi.greatwall.frame.component.plugin;

/**
 * The components' lifecycle plugin.
 */
public class LifecyclePlugin implements ComponentPlugin {
}
