/*
 * Presenter operations for common addresses: read the cached list, fetch it remotely, and update
 * one entry by name.
 */
package com.sdk.address.address.recommend;

import com.sdk.poibase.AddressParam;

public interface CommonAddressContract {
    /**
     * 加载缓存数据
     */
    void loadCachedAddresses(AddressParam param);

    void fetchCommonAddresses(AddressParam param);

    void updateCommonAddress(AddressParam param, String name);
}
