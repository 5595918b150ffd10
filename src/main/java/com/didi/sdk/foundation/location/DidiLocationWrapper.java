/*
 * Wraps a DIDILocation so it can be handed out as a LocationServiceProvider.Location, forwarding
 * each getter to the wrapped fix. Only getLocationType and isGpsLocation add logic: one remaps the
 * SDK source code, the other tests the provider string. getRawLocation returns the wrapped object
 * itself, so callers can still reach SDK-only fields.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Adapts DIDI SDK callback location to cached location.
 */
final class DidiLocationWrapper implements LocationServiceProvider.Location {

    /**
     * Never reassigned; if the constructor gets null, every getter except getRawLocation throws
     * NullPointerException.
     */
    private final DIDILocation location;

    public DidiLocationWrapper(DIDILocation location) {
        this.location = location;
    }

    @Override
    public Object getRawLocation() {
        return location;
    }

    @Override
    public double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public float getAccuracy() {
        return location.getAccuracy();
    }

    @Override
    public double getAltitude() {
        return location.getAltitude();
    }

    @Override
    public float getSpeed() {
        return location.getSpeed();
    }

    @Override
    public long getTime() {
        return location.getTime();
    }

    @Override
    public long getElapsedRealtime() {
        return location.getElapsedRealtime();
    }

    @Override
    public String getProvider() {
        return location.getProvider();
    }

    @Override
    public int getLocationType() {
        // SDK source type 0 maps to 4, 1 maps to 2, anything else to 1
        switch (location.getSource()) {
            case 0: return 4;
            case 1: return 2;
            // Catches every source other than 0 and 1, negative values included.
            default: return 1;
        }
    }

    @Override
    public float getBearing() {
        return location.getBearing();
    }

    @Override
    public String getAddress() {
        return location.getAddress();
    }

    @Override
    public boolean isGpsLocation() {
        // The constant is the receiver of equals, so a null provider yields false instead of
        // throwing; the match is case-sensitive, so "GPS" also yields false.
        return "gps".equals(location.getProvider());
    }
}
