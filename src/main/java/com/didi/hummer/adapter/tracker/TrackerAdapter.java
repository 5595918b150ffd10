package com.didi.hummer.adapter.tracker;

/**
 * The app's tracker service for Hummer pages, set on a HummerConfigs namespace.
 */
public interface TrackerAdapter {
}
