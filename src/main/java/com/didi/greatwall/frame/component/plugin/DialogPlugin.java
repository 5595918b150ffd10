package com.didi.greatwall.frame.component.plugin;

/**
 * The components' dialog plugin.
 */
public class DialogPlugin implements ComponentPlugin {
}
