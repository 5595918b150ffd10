package com.garvilix.prism.monitor.model;

/**
 * One item a ViewItemsProvider supplies to the monitor.
 */
public class ViewItem {
}
