package com.didi.common.navigation.data;

/** A location fix: where, how exact (metres), from which provider and when (ms). */
public class LocationInfo {
    public double latitude;
    public double longitude;
    public String provider;
    public int accuracy;
    public long time;

    @Override
    public String toString() {
        return "LocationInfo{" + latitude + "," + longitude + ", provider=" + provider + ", accuracy=" + accuracy + '}';
    }
}
