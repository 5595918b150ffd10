/*
 * Sends the address pages' requests to the POI server and caches each user's common addresses
 * locally. Each request method builds one parameter map from the AddressParam through buildParams,
 * adds its own keys, and hands the map and the caller's callback to a PoiRpcService for the POI
 * host. The cache is a private SharedPreferences file that holds one Gson JSON string per user id.
 * It is never read or written when openCache is false.
 */
package com.sdk.address.address.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sdk.address.address.ninetysixpzxnz.AddressApi;
import com.sdk.address.util.HostConfig;
import com.sdk.address.util.RequestParams;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.BaseRpcRepository;
import com.sdk.poibase.PoiCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.HashMap;
import java.util.Map;

/**
 * AddressApi on the POI server, with the user's common addresses cached per user id when the
 * cache is open.
 */
public class CachedAddressApi extends BaseRpcRepository implements AddressApi {
    /**
     * One preferences file serves all users, with each entry keyed by a user id.
     */
    private static final String CACHE_NAME = "poi_common_address_cache";
    /**
     * Fixed at construction; when false, loadCachedCommon always returns null and saveCachedCommon
     * does nothing.
     */
    private final boolean openCache;

    public CachedAddressApi(Context context, boolean openCache) {
        super(context);
        this.openCache = openCache;
    }

    /**
     * Reads HostConfig.getPoiHost() on every request, so each call goes to the host configured at
     * that moment.
     */
    private PoiRpcService service() {
        return createService(PoiRpcService.class, HostConfig.getPoiHost());
    }

    @Override
    public void requestSuggest(AddressParam param, PoiCallback<RpcRecSug> callback) {
        service().recommend(buildParams(param), callback);
    }

    @Override
    public void requestSearch(AddressParam param, PoiCallback<RpcRecSug> callback) {
        service().textSearch(buildParams(param), callback);
    }

    @Override
    public void requestSuggestForPoi(AddressParam param, RpcPoi poi, PoiCallback<RpcRecSug> callback) {
        Map<String, Object> params = buildParams(param);
        // The POI id is sent only when the POI has base info; search_id is always put, as null
        // when poi is null.
        if (poi != null && poi.base_info != null) {
            params.put("poi_id", poi.base_info.poi_id);
        }
        params.put("search_id", poi == null ? null : poi.searchId);
        service().poiDetail(params, callback);
    }

    @Override
    public void addCommonAddress(AddressParam param, RpcPoi poi, PoiCallback<RpcCommon> callback) {
        Map<String, Object> params = buildParams(param);
        // The address type goes out here as type and again in buildParams as addr_type; the
        // interface reads 3 as home and 4 as company.
        params.put("type", param.addressType);
        RpcPoiBaseInfo info = poi == null ? null : poi.base_info;
        if (info != null) {
            params.put("poi_id", info.poi_id);
            params.put("displayname", info.displayname);
            params.put("address", info.address);
            params.put("lat", info.lat);
            params.put("lng", info.lng);
            params.put("poi_city_id", info.city_id);
            params.put("poi_city_name", info.city_name);
        }
        service().addCommonAddress(params, callback);
    }

    @Override
    public void fetchCommonAddresses(AddressParam param, PoiCallback<RpcCommon> callback) {
        service().getCommonAddresses(buildParams(param), callback);
    }

    @Override
    public void clearCommonAddresses(AddressParam param, String name, PoiCallback<RpcCommon> callback) {
        Map<String, Object> params = buildParams(param);
        params.put("name", name);
        service().deleteCommonAddress(params, callback);
    }

    @Override
    public RpcCommon loadCachedCommon(String uid) {
        if (!openCache || TextUtils.isEmpty(uid)) {
            return null;
        }
        // getString returns null for a missing key and Gson reads null as null, so an unknown user
        // also yields null; a stored string that no longer parses is caught and read as null.
        try {
            return new Gson().fromJson(prefs().getString(uid, null), RpcCommon.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void saveCachedCommon(String uid, RpcCommon common) {
        if (!openCache || TextUtils.isEmpty(uid)) {
            return;
        }
        // Saving null removes the user's entry, so the next load returns null.
        if (common == null) {
            prefs().edit().remove(uid).apply();
        } else {
            prefs().edit().putString(uid, new Gson().toJson(common)).apply();
        }
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    /** The request parameters of the param: the search, the places, the product and the user. */
    private Map<String, Object> buildParams(AddressParam param) {
        // param must not be null, since its fields are read without a check. String fields go
        // through putIfSet and are left out when null or empty: an empty query adds no query key,
        // while "park" adds query=park. The other fields are put as they are.
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", param.city_id);
        params.put("productid", param.productid);
        params.put("addr_type", param.addressType);
        putIfSet(params, "query", param.query);
        putIfSet(params, "mansearch", param.mansearch);
        params.put("departure_time", param.departure_time);
        params.put("order_type", param.order_type);
        putIfSet(params, "assist", param.assist);
        putIfSet(params, "acc_key", param.accKey);
        putIfSet(params, "map_type", param.mapType);
        putIfSet(params, "coordinate_type", param.coordinate_type);
        putIfSet(params, "requester_type", param.requester_type);
        putIfSet(params, "wifi_infor", param.wifiInfor);
        putIfSet(params, "extend_params", param.extendParams);
        // Each place adds its coordinates only when it is set: the current one as
        // user_loc_lat/lng, the target as select_lat/lng.
        if (param.currentAddress != null) {
            params.put("user_loc_lat", param.currentAddress.lat);
            params.put("user_loc_lng", param.currentAddress.lng);
        }
        if (param.targetAddress != null) {
            params.put("select_lat", param.targetAddress.lat);
            params.put("select_lng", param.targetAddress.lng);
        }
        // The user id and token are read from the callback at request time and dropped when empty.
        if (param.getUserInfoCallback != null) {
            putIfSet(params, "uid", param.getUserInfoCallback.getUserId());
            putIfSet(params, "token", param.getUserInfoCallback.getToken());
        }
        // What gets sent is the map returned by RequestParams.addCommonParams.
        return RequestParams.addCommonParams(getContext(), params);
    }

    private static void putIfSet(Map<String, Object> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
