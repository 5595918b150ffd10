/*
 * Declares the POI server's endpoints, joining the /poiservice/v1 base with each method's path.
 * Each call takes the full parameter map built by CachedAddressApi, plus a callback that the
 * TargetThread annotation places on the main thread.
 */
package com.sdk.address.address.model;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.Map;

/** The POI server's address search and common-address paths. */
@Path("/poiservice/v1")
public interface PoiRpcService extends RpcService {
    /**
     * The recommend, text search, detail and list calls send their map as query parameters; the
     * first three answer with RpcRecSug.
     */
    @Path("/recommend")
    void recommend(@QueryParameter("") Map<String, Object> params,
                   @TargetThread(ThreadType.MAIN) RpcService.Callback<RpcRecSug> callback);

    @Path("/textsearch")
    void textSearch(@QueryParameter("") Map<String, Object> params,
                    @TargetThread(ThreadType.MAIN) RpcService.Callback<RpcRecSug> callback);

    @Path("/poidetail")
    void poiDetail(@QueryParameter("") Map<String, Object> params,
                   @TargetThread(ThreadType.MAIN) RpcService.Callback<RpcRecSug> callback);

    @Path("/commonaddress/list")
    void getCommonAddresses(@QueryParameter("") Map<String, Object> params,
                            @TargetThread(ThreadType.MAIN) RpcService.Callback<RpcCommon> callback);

    /**
     * Adding and deleting send the map in the request body instead, and answer with RpcCommon, as
     * the list does.
     */
    @Path("/commonaddress/add")
    void addCommonAddress(@BodyParameter("") Map<String, Object> params,
                          @TargetThread(ThreadType.MAIN) RpcService.Callback<RpcCommon> callback);

    @Path("/commonaddress/delete")
    void deleteCommonAddress(@BodyParameter("") Map<String, Object> params,
                             @TargetThread(ThreadType.MAIN) RpcService.Callback<RpcCommon> callback);
}
