package com.sdk.poibase;

import android.content.Context;

/** What the host app does for the address pages: the map on which a place is chosen. */
public interface ManagerCallback {
    void startMapSelect(Context context, double lat, double lng, String packageName);

    void openMap(Context context, double lat, double lng, String packageName);
}
