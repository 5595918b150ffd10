package com.didi.greatwall.frame.component.plugin;

/**
 * The components' result plugin.
 */
public class ResultPlugin implements ComponentPlugin {
}
