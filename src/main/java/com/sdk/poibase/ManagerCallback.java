/*
 * Host app hooks the address pages call to let the user pick or view a place on a map.
 */
package com.sdk.poibase;

import android.content.Context;

import java.io.Serializable;

/** What the host app does for the address pages: the map on which a place is chosen. */
public interface ManagerCallback extends Serializable {
    /**
     * Coordinates are the point the map opens at; packageName identifies the calling app.
     */
    void startMapSelect(Context context, double lat, double lng, String packageName);

    void openMap(Context context, double lat, double lng, String packageName);
}
