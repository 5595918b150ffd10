package com.didi.greatwall.frame.component.plugin;

/**
 * The components' permission plugin.
 */
public class PermissionPlugin implements ComponentPlugin {
}
