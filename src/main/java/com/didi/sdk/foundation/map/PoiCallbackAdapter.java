/*
 * Turns PoiReverseGeo results into MapServiceProvider callbacks: a success becomes a Poi with
 * latitude, longitude, address and city id, and a failure calls onFailure without the error text.
 */
package com.didi.sdk.foundation.map;

import com.didi.nav.driving.sdk.poi.PoiReverseGeo;
import com.didi.sdk.business.api.MapServiceProvider;
import com.sdk.poibase.model.RpcPoiBaseInfo;

class PoiCallbackAdapter implements PoiReverseGeo.Callback {

    final MapServiceImpl serviceImpl;
    final MapServiceProvider.PoiCallback callback;

    PoiCallbackAdapter(MapServiceImpl impl, MapServiceProvider.PoiCallback callback) {
        this.serviceImpl = impl;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RpcPoiBaseInfo info) {
        // city_id is turned into text with String.valueOf, so for example 1 becomes "1".
        callback.onResult(new MapServiceProvider.Poi(info.lat, info.lng, info.address, String.valueOf(info.city_id)));
    }

    @Override
    public void onFail(String err) {
        callback.onFailure();
    }
}
