package com.sdk.address.city.view;

import com.sdk.poibase.model.city.RpcCity;

/** The city page hands back the city picked. */
public interface CityResultCallback {
    void returnCityResult(RpcCity rpcCity);
}
