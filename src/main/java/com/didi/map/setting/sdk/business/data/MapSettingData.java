/*
 * Holds one driver's settings as plain mutable fields. updateVersion records the server's answer
 * to an upload, and copy gives an independent snapshot to edit or compare against.
 */
package com.didi.map.setting.sdk.business.data;

/**
 * One driver's navigation settings, with the server version they belong to and whether the
 * server has them yet.
 */
public class MapSettingData {
    /** The navigator's package name, "local" for the app's own navigation, "" when unset. */
    public String naviType = "";
    public boolean autoNav;
    public boolean tripAutoNav;
    /** 1 day and night, 2 day only, 3 night only. */
    public int nightMode = 1;
    /** 1 follows the car, 2 north up. */
    public int viewModel = 1;
    public boolean traffic = true;
    public boolean dstGuideLine = true;
    public boolean broadCast = true;
    public boolean lightColumn;
    public boolean mjoNavi;
    public boolean voiceAssist;
    /**
     * Starts at 0 until updateVersion or a caller sets it.
     */
    public long confVersion;
    /**
     * Defaults to true, so new settings count as already on the server until an upload result says
     * otherwise.
     */
    public boolean isUploadSuccess = true;
    public String driverId;

    public void updateVersion(long confVersion, boolean isUploadSuccess) {
        this.confVersion = confVersion;
        this.isUploadSuccess = isUploadSuccess;
    }

    /**
     * Every field is a primitive or an immutable String, so the copy shares no mutable state with
     * this object; a field added to the class must also be copied here or copies will lose it.
     */
    public MapSettingData copy() {
        MapSettingData d = new MapSettingData();
        d.naviType = naviType;
        d.autoNav = autoNav;
        d.tripAutoNav = tripAutoNav;
        d.nightMode = nightMode;
        d.viewModel = viewModel;
        d.traffic = traffic;
        d.dstGuideLine = dstGuideLine;
        d.broadCast = broadCast;
        d.lightColumn = lightColumn;
        d.mjoNavi = mjoNavi;
        d.voiceAssist = voiceAssist;
        d.confVersion = confVersion;
        d.isUploadSuccess = isUploadSuccess;
        d.driverId = driverId;
        return d;
    }
}
