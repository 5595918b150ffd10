package com.garvilix.prism.monitor.model;

/**
 * What the monitor records about one view, as a ViewInfoMapper makes it.
 */
public class ViewInfo {
}
