/*
 * Declares the city-list call. Its parameters go as query parameters, and the callback is asked
 * for on the main thread.
 */
package com.sdk.poibase.model.city;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** The city-list service of the common host. */
public interface CityRpcService extends RpcService {
    @Path("/common/v1/citylist")
    void getCityList(@QueryParameter("") Map<String, Object> params,
                     @TargetThread(ThreadType.MAIN) RpcService.Callback<RpcCities> callback);
}
