/*
 * Declares the reverse-geocoding call of the POI service, under the interface's path prefix.
 * PoiRequestManager builds the parameter map and the callback, then calls it on a service created
 * for its host.
 */
package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** The POI server's reverse geocoding: the place at a point and the stations near it. */
@Path("/poiservice/v1")
public interface PoiBaseRpcService extends RpcService {
    /**
     * The callback is asked for on the main thread, so the handler may update views directly.
     */
    @Path("/reversegeo")
    void reverseStations(@QueryParameter("") Map<String, Object> params,
                         @TargetThread(ThreadType.MAIN) RpcService.Callback<com.sdk.poibase.model.poi.ReverseStationsInfo> callback);
}
