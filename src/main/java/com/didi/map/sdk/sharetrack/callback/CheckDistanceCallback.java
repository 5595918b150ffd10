/*
 * Implementers get onDistanceChecked with metres on success and onFailure otherwise.
 */
package com.didi.map.sdk.sharetrack.callback;

/**
 * Answer of a distance check between the driver and a place: the distance in metres, or a failure.
 */
public interface CheckDistanceCallback {
    void onDistanceChecked(int distance);

    void onFailure();
}
