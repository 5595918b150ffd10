/*
 * A plain mutable holder, filled by callers or by Tracker's four-argument track and read once per
 * event by Tracker.track(EngineItem).
 */
package com.didi.crossplatform.track.model;

/**
 * One engine metric: its name and value, whether the step succeeded, its error code and what it
 * cost (ms).
 */
public class EngineItem {
    /** The names of the steps every engine reports. */
    public interface CommonIndicator {
        String UPDATE_CONFIG = "update_config";
        String DOWNLOAD_BUNDLE = "download_bundle";
        String UNZIP_BUNDLE = "unzip_bundle";
    }

    public String name;
    /**
     * Stays null when the item is built by the four-argument track.
     */
    public String value;
    public boolean success;
    public long cost;
    public String errorCode;
}
