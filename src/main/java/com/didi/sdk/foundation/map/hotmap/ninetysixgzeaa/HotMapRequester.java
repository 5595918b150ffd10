/*
 * Builds the hot-map request to the "dHeatMap/index" endpoint from the device's last location, the
 * dispatch centre asked for, the radius, the zoom and the business filters, then sends it through
 * NetClient. It keeps the handle of the latest request so the next call can cancel it first.
 * Coordinates are sent as GCJ02.
 */
package com.didi.sdk.foundation.map.hotmap.ninetysixgzeaa;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetCallback;

public class HotMapRequester {
    private static final String COORD_TYPE = "GCJ02";
    private static final int FLAG_DISABLED = 0;
    private static final int FLAG_ENABLED = 1;

    /**
     * Handle of the last sent request, the one cancelRequest cancels; it is replaced by each send
     * and never cleared.
     */
    private Object requestHandle;
    private Object handle;

    public <T> void requestHotMap(final Context app,
                                  String labelList,
                                  int request,
                                  int businessId,
                                  int xCarLevel,
                                  int radius,
                                  double zoom,
                                  int requestSource,
                                  LatLng lng,
                                  NetCallback<T> callback) {
        // Any earlier request is cancelled before the new one is sent, so the callback of a
        // superseded request should not get its reply.
        cancelRequest();
        // The mode is always 0, so req_type is always sent as 0 from here.
        doRequest(app, labelList, request, 0, businessId, xCarLevel,
                radius, zoom, requestSource, lng, callback);
    }

    private <T> void doRequest(Context context,
                               String labelList,
                               int request,
                               int mode,
                               int businessId,
                               int xCarLevel,
                               int radius,
                               double zoom,
                               int requestSource,
                               LatLng lng,
                               NetCallback<T> callback) {
        // The device position goes in lat/lng, and the point asked about goes in
        // disp_center_lat/lng; each falls back to 0.0 when missing.
        LocationServiceProvider.Location point = LocationService.getInstance().getLastLocation();
        NetRequest req = new NetRequest.Builder()
                .setPath("dHeatMap/index")
                .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
                .setSecret(true)
                .addParam("xtype", 1)
                .addParam("ticket", LoginService.getInstance().getToken())
                .addParam("lat", point != null ? point.getLatitude() : 0.0)
                .addParam("lng", point != null ? point.getLongitude() : 0.0)
                .addParam("maptype", COORD_TYPE)
                .addParam("distance", radius)
                .addParam("zoom", zoom)
                .addParam("disp_center_lng", lng != null ? lng.longitude : 0.0)
                .addParam("disp_center_lat", lng != null ? lng.latitude : 0.0)
                .addParam("req_source_type", requestSource)
                .addParam("bu_source", 0)
                .addParam("appversion", AppInfoService.getInstance().getVersionName())
                .addParam("datatype", 2)
                .addParam("req_type", mode)
                .addParam("business_id", businessId)
                .addParam("car_level", xCarLevel)
                .addParam("max_ret_num", "")
                .addParam("cluster_accuracy", "")
                .addParam("rec_radius", "")
                .addParam("label_list", labelList)
                .addParam("is_req_lable", request)
                .build();
        // The handle is stored so that the next requestHotMap can cancel this request.
        requestHandle = NetClient.getInstance().send(req, callback);
    }

    /**
     * After a cancel the handle is kept, so a second cancel passes the same handle again.
     */
    private void cancelRequest() {
        if (requestHandle != null) {
            NetClient.getInstance().cancel(requestHandle);
        }
    }
}
