package com.didi.greatwall.frame.component.plugin;

/**
 * The components' upload plugin.
 */
public class UploadPlugin implements ComponentPlugin {
}
