/*
 * Copies a location's values into final fields at construction, so later changes to the location
 * never reach the bytes ExtraPointSerializer writes from them.
 */
package com.didi.mapbizinterface.track;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * The map's data of one track point: the fix's position, accuracy, speed, bearing, time and
 * provider, taken from the location as it was collected.
 */
public final class ExtraPointData {
    /**
     * Package-private so the serializer in this package can read them. A null location fails at
     * the first getter call.
     */
    final double longitude;
    final double latitude;
    final float accuracy;
    final float speed;
    final float bearing;
    final long time;
    final String provider;

    public ExtraPointData(DIDILocation location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        accuracy = location.getAccuracy();
        speed = location.getSpeed();
        bearing = location.getBearing();
        time = location.getTime();
        provider = location.getProvider();
    }
}
