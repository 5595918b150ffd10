/*
 * One Tracker shares this holder across all its events.
 */
package com.didi.crossplatform.track.model;

/**
 * What every metric of a cross-platform engine carries: the engine it comes from, the app (bundle)
 * key and the bundle version.
 */
public class TrackInfo {
    public String source;
    public String appId;
    public String version;
}
