/*
 * Sends one reverse geocoding request to the POI host for a point and reduces the reply to one
 * outcome: the first result's base info on success, otherwise a short reason passed to onFail.
 * Each call builds its own PoiRequestManager, and each reply reaches exactly one of the callback's
 * two methods.
 */
package com.didi.nav.driving.sdk.poi;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.sdk.address.util.HostConfig;
import com.sdk.poibase.PoiRequestManager;
import com.sdk.poibase.model.PoiResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.IOException;

/**
 * Finds the place at a point through the POI server's reverse geocoding: the first place of its reply.
 */
public final class PoiReverseGeo {
    /**
     * The point's coordinates are sent with this coordinate type, so callers must pass a point
     * that uses it.
     */
    static final String COORDINATE_TYPE = "gcj02";

    /** Hears the place found, or why none was. */
    public interface Callback {
        void onSuccess(RpcPoiBaseInfo info);

        void onFail(String err);
    }

    private PoiReverseGeo() {
    }

    public static void request(Context context, LatLng point, final Callback callback) {
        // Latitude is passed before longitude in this call.
        new PoiRequestManager(context, HostConfig.getPoiHost()).reverseStations(point.latitude, point.longitude,
                COORDINATE_TYPE, new PoiResultCallback<ReverseStationsInfo>() {
                    @Override
                    public void onSuccess(ReverseStationsInfo result) {
                        // A missing reply, a nonzero errno or an empty result list all count as
                        // failure; an empty list with errno 0 reports "errno 0".
                        if (result == null || result.errno != 0 || result.result == null || result.result.isEmpty()) {
                            callback.onFail(result == null ? "no reply" : "errno " + result.errno);
                            return;
                        }
                        // Only the first place is used; the rest of the list is ignored.
                        RpcPoi poi = result.result.get(0);
                        if (poi == null || poi.base_info == null) {
                            callback.onFail("no place");
                            return;
                        }
                        callback.onSuccess(poi.base_info);
                    }

                    @Override
                    public void onFail(IOException e) {
                        // The exception's message may itself be null, so onFail can receive null.
                        callback.onFail(e == null ? null : e.getMessage());
                    }
                });
    }
}
