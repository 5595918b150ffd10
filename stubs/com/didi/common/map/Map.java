/*
 * Stand-in for the map renderer SDK's vendor-neutral map (the renderer is not rebuilt here): it
 * knows its context and the vendor it shows, and tells its listeners when the vendor changes.
 */
package com.didi.common.map;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Map {

    /** Hears of a change of the map's vendor. */
    public interface MapVendorListener {
        void onMapVendorChanged(MapVendor mapVendor);
    }

    private final Context context;
    private MapVendor vendor;
    private final List<MapVendorListener> vendorListeners = new CopyOnWriteArrayList<>();

    public Map(Context context, MapVendor vendor) {
        this.context = context;
        this.vendor = vendor;
    }

    public Context getContext() {
        return context;
    }

    public MapVendor getVendor() {
        return vendor;
    }

    /** Switches the map to another vendor; the listeners hear of it when it changes. */
    public void setVendor(MapVendor vendor) {
        if (this.vendor == vendor) {
            return;
        }
        this.vendor = vendor;
        for (MapVendorListener listener : vendorListeners) {
            listener.onMapVendorChanged(vendor);
        }
    }

    public void addMapVendorListener(MapVendorListener listener) {
        vendorListeners.add(listener);
    }

    public void removeMapVendorListener(MapVendorListener listener) {
        vendorListeners.remove(listener);
    }
}
