/*
 * Sends reverse-geocoding requests to the POI service at the host given to the constructor. Each
 * call builds a new service and a new callback wrapper that carries this manager and the caller's
 * callback.
 */
package com.sdk.poibase;

import android.content.Context;

import com.sdk.poibase.model.PoiResultCallback;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.util.HashMap;
import java.util.Map;

/** The POI requests other modules make: the place at a point, with its country stamped on its POIs. */
public class PoiRequestManager extends BaseRpcRepository {
    private final String host;

    public PoiRequestManager(Context context, String host) {
        super(context);
        this.host = host;
    }

    /**
     * Sends the point's latitude and longitude, the coordinate type as given, and that type's code
     * from PoiParamUtils. The reply arrives through ReverseStationsCallback, not directly on the
     * given callback.
     */
    public void reverseStations(double lat, double lng, String coordinateType,
                                PoiResultCallback<ReverseStationsInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("coordinate_type", coordinateType);
        params.put("coord_code", PoiParamUtils.coordTypeToCode(coordinateType));
        createService(PoiBaseRpcService.class, host).reverseStations(params, new ReverseStationsCallback(this, callback));
    }
}
