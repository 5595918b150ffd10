package com.sdk.address.address.ninetysixpzxnz;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

/** The address pages' data: the POI server's recommendations, suggestions and common addresses, and their cache. */
public interface AddressApi {
    /** The recommendations for an empty query. */
    void requestSuggest(AddressParam param, PoiCallback<RpcRecSug> callback);

    /** The suggestions for param.query. */
    void requestSearch(AddressParam param, PoiCallback<RpcRecSug> callback);

    /** The full POI of a suggested one. */
    void requestSuggestForPoi(AddressParam param, RpcPoi poi, PoiCallback<RpcRecSug> callback);

    /** Saves the POI as the user's home (type 3) or company (type 4). */
    void addCommonAddress(AddressParam param, RpcPoi poi, PoiCallback<RpcCommon> callback);

    void fetchCommonAddresses(AddressParam param, PoiCallback<RpcCommon> callback);

    /** Deletes the user's common address of the name (home or company). */
    void clearCommonAddresses(AddressParam param, String name, PoiCallback<RpcCommon> callback);

    RpcCommon loadCachedCommon(String uid);

    void saveCachedCommon(String uid, RpcCommon common);
}
