/*
 * Instances are kept in CallbackManager under the key of their page.
 */
package com.sdk.address;

import com.sdk.poibase.model.city.RpcCity;

/** Told the city picked on an address page. */
public interface CityCallback {
    void onCitySelected(RpcCity city);
}
