/*
 * Stand-in for the map suggestion SDK's distance-check answer (outside code that no registry
 * serves): true when the picked place may be used.
 */
package com.didi.map.sug.business.checkdistance;

public interface CheckDistanceResultCallback {
    void onResult(boolean allowed);
}
