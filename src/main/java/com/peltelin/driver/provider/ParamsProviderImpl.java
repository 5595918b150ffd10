/*
 * Builds a new map on every call from AppInfoService's product id, business type and company id. A
 * caller may change the returned map without affecting the maps of later requests.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.foundation.net.biz.param.ParamsProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own parameters on each request to the driver server: which product and business the
 * driver works for.
 */
public class ParamsProviderImpl implements ParamsProvider {
    @Override
    public Map<String, Object> getParams() {
        AppInfoService info = AppInfoService.getInstance();
        Map<String, Object> params = new HashMap<>();
        // Values go in as AppInfoService returns them, nulls included, since a HashMap accepts
        // null values.
        params.put("product_id", info.getProductId());
        params.put("biz_type", info.getBizType());
        params.put("company_id", info.getCompanyId());
        return params;
    }
}
