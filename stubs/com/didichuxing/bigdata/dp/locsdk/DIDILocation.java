// Stand-in for the location SDK's fix (the SDK is not rebuilt): a position that a run or a test
// makes and hands to LocationSdkManager.deliverLocation(...).
package com.didichuxing.bigdata.dp.locsdk;

import android.os.SystemClock;

public class DIDILocation {

    // Field names as in the SDK: DidiLocationManager sets them by reflection.
    private double longtitude;
    private double latitude;
    private float accuracy;
    private double altitude;
    private float speed;
    private float bearing;
    private long time;
    private long elapsedRealtime;
    private String provider;
    private int source;
    private String address;

    public DIDILocation(double latitude, double longitude, float accuracy, String provider) {
        this.latitude = latitude;
        this.longtitude = longitude;
        this.accuracy = accuracy;
        this.provider = provider;
        this.time = System.currentTimeMillis();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.source = "gps".equals(provider) ? 0 : 1;
    }

    /** A copy of the fix. */
    public static DIDILocation copy(DIDILocation other) {
        DIDILocation copy = new DIDILocation(other.latitude, other.longtitude, other.accuracy, other.provider);
        copy.altitude = other.altitude;
        copy.speed = other.speed;
        copy.bearing = other.bearing;
        copy.time = other.time;
        copy.elapsedRealtime = other.elapsedRealtime;
        copy.source = other.source;
        copy.address = other.address;
        return copy;
    }

    /** Longitude. */
    public double getLongitude() {
        return longtitude;
    }

    /** Latitude. */
    public double getLatitude() {
        return latitude;
    }

    /** Accuracy in metres. */
    public float getAccuracy() {
        return accuracy;
    }

    /** Altitude. */
    public double getAltitude() {
        return altitude;
    }

    /** Speed in m/s. */
    public float getSpeed() {
        return speed;
    }

    /** Wall-clock time of the fix. */
    public long getTime() {
        return time;
    }

    /** Elapsed-realtime of the fix. */
    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    /** Provider name: "gps", "network", ... */
    public String getProvider() {
        return provider;
    }

    /** Source type: 0 satellite, 1 network, other values other sources. */
    public int getSource() {
        return source;
    }

    /** Bearing in degrees. */
    public float getBearing() {
        return bearing;
    }

    /** Address text, when the SDK resolved one. */
    public String getAddress() {
        return address;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }
}
