package com.sdk.address.city.data;

import com.sdk.poibase.PoiCallback;
import com.sdk.poibase.model.city.RpcCities;

/**
 * Source of remote city data, with a local cache of the last response.
 */
public interface CityDataSource {

    /**
     * 请求远程城市数据
     * @param currentVersion 当前内置数据V
     * @param accessKeyId 大于0时请求携带access_key_id
     * @param callback 回调结果
     */
    void fetchCities(final int currentVersion, final int accessKeyId, final PoiCallback<RpcCities> callback);

    /**
     * 请求远程城市数据需要将其保存
     * @param cities 远程返回的结果
     */
    void saveCities(RpcCities cities);

    /**
     * 获取存储的远程城市数据
     * @return 远程返回的结果
     */
    RpcCities getCachedCities();
}
