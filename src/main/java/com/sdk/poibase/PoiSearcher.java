/*
 * A host-provided search for one city, used for both suggestions and recommendations; results
 * arrive through the callback.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.PoiResultCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

/**
 * A city's own POI search that the host registers in AddressManager; it takes the place of the
 * POI server for that city. An empty query asks for the recommendations.
 */
public interface PoiSearcher {
    void search(String query, PoiResultCallback<RpcRecSug> callback);
}
