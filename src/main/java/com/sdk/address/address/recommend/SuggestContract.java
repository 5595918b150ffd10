/*
 * Operations offered by the suggest screen's presenter: default and keyword suggestions, POI
 * detail and selection, and loading and saving home and company addresses, scoped by a city id.
 */
package com.sdk.address.address.recommend;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;

public interface SuggestContract {
    void setCityId(int cityId);

    void loadCommonAddresses(AddressParam param);

    void requestDefaultSuggest(AddressParam param);

    void searchSuggest(AddressParam param, String query, boolean isAutoCompleted);

    void loadPoiDetail(AddressParam param, RpcPoi poi);

    void selectPoi(AddressParam param, RpcPoi poi);

    void saveCommonAddress(AddressParam param, RpcPoi poi);
}
