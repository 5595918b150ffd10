/*
 * Process-wide singleton holding two maps keyed by city id; setting a value again for the same
 * city replaces the earlier one, and a city with nothing set gives null.
 */
package com.sdk.address;

import android.util.SparseArray;

import com.sdk.poibase.PoiSearcher;

/**
 * What the host sets per city for the address search: a POI searcher of its own that replaces the
 * POI server, or extra parameters the POI requests carry.
 */
public class AddressManager {
    private static final AddressManager INSTANCE = new AddressManager();
    /**
     * SparseArray has no locking of its own, so concurrent set and get calls need ordering from
     * outside.
     */
    private final SparseArray<PoiSearcher> searchers = new SparseArray<>();
    private final SparseArray<String> extendParams = new SparseArray<>();

    public static AddressManager getInstance() {
        return INSTANCE;
    }

    public void setPoiSearcher(int cityId, PoiSearcher searcher) {
        searchers.put(cityId, searcher);
    }

    public PoiSearcher getPoiSearcher(int cityId) {
        return searchers.get(cityId);
    }

    public void setExtendParams(int cityId, String params) {
        extendParams.put(cityId, params);
    }

    public String getExtendParams(int cityId) {
        return extendParams.get(cityId);
    }
}
