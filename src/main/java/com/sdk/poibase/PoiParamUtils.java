/*
 * Static helpers that translate between the two parameter classes used for address selection. They
 * also map address and coordinate type names to numeric codes, and stamp country data onto lists
 * of RpcPoi results. The two converters copy the same set of fields in each direction and differ
 * only in how the start POI is carried. AddressParam holds its base info directly as
 * targetAddress, while PoiSelectParam wraps it in a PoiSelectPointPair.
 */
package com.sdk.poibase;

import android.text.TextUtils;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class PoiParamUtils {

    /**
     * Maps addressType 3 to 1 and 4 to 2; any other value gives -1. A null param throws
     * NullPointerException.
     */
    public static int addressTypeToCode(AddressParam param) {
        return param.addressType == 3 ? 1 : (param.addressType == 4 ? 2 : -1);
    }

    /**
     * Same mapping as the AddressParam overload.
     */
    public static int addressTypeToCode(PoiSelectParam param) {
        return param.addressType == 3 ? 1 : (param.addressType == 4 ? 2 : -1);
    }

    /**
     * Each non-null list in the varargs is walked, and every POI with base_info gets the given
     * country ID and code. Null lists and POIs without base_info are skipped, but a null element
     * inside a list throws NullPointerException.
     */
    public static void setCountryInfo(int countryID, String countryCode, ArrayList<RpcPoi>... pois) {
        if (pois == null) {
            return;
        }

        for (ArrayList<RpcPoi> list : pois) {
            if (list != null) {
                for (RpcPoi poi : list) {
                    if (poi.base_info != null) {
                        poi.base_info.countryId = countryID;
                        poi.base_info.countryCode = countryCode;
                    }
                }
            }
        }
    }

    /**
     * Does the same work as setCountryInfo, with identical checks and results.
     */
    public static void fillCountryInfo(int countryID, String countryCode, ArrayList<RpcPoi>... pois) {
        if (pois == null) {
            return;
        }

        for (ArrayList<RpcPoi> list : pois) {
            if (list != null) {
                for (RpcPoi poi : list) {
                    if (poi.base_info != null) {
                        poi.base_info.countryId = countryID;
                        poi.base_info.countryCode = countryCode;
                    }
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive: bd09 gives 1, gcj02 gives 2 and wgs84 gives 3. Null,
     * empty or any other name, such as BD09, falls back to 2.
     */
    public static int coordTypeToCode(String coordType) {
        int code = 2;
        if (TextUtils.isEmpty(coordType)) {
            return 2;
        }

        switch (coordType) {
            case "bd09":
                code = 1;
                break;
            case "gcj02":
                code = 2;
                break;
            case "wgs84":
                code = 3;
                break;
        }

        return code;
    }

    /**
     * Returns null for null input. Fields are assigned directly, so object fields end up shared by
     * both params rather than duplicated. Fields not listed keep AddressParam defaults.
     */
    public static AddressParam toAddressParam(PoiSelectParam srcParam) {
        if (srcParam == null) return null;

        AddressParam destParam = new AddressParam();

        destParam.city_id = srcParam.city_id;
        destParam.departure_time = srcParam.departure_time;
        destParam.query = srcParam.query;
        destParam.order_type = srcParam.order_type;
        destParam.assist = srcParam.assist;
        destParam.mansearch = srcParam.mansearch;
        destParam.is_no_cache = srcParam.is_no_cache;
        destParam.is_test = srcParam.is_test;
        destParam.productid = srcParam.productid;
        destParam.accKey = srcParam.accKey;
        destParam.mapType = srcParam.mapType;
        destParam.coordinate_type = srcParam.coordinateType;
        destParam.requester_type = srcParam.requesterType;
        destParam.currentAddress = srcParam.currentAddress;
        // targetAddress is set only when hasStartPoiBaseInfo reports true; otherwise it keeps its
        // default.
        if (srcParam.hasStartPoiBaseInfo()) {
            destParam.targetAddress = srcParam.startPoiAddressPair.rpcPoi.base_info;
        }
        destParam.addressType = srcParam.addressType;
        destParam.showSelectCity = srcParam.showSelectCity;
        destParam.canSelectCity = srcParam.canSelectCity;
        destParam.isCrossCity = srcParam.isCrossCity;
        destParam.showAllCity = srcParam.showAllCity;
        destParam.fontScale = srcParam.fontScale;
        destParam.hideHomeCompany = srcParam.hideHomeCompany;
        destParam.isGlobalRequest = srcParam.isGlobalRequest;
        destParam.searchHint = srcParam.searchHint;
        destParam.passengerType = srcParam.passengerType;
        destParam.managerCallback = srcParam.managerCallback;
        destParam.getUserInfoCallback = srcParam.getUserInfoCallback;
        destParam.setUserInfo(srcParam.getUserInfo());

        return destParam;
    }

    /**
     * Returns null for null input; this is the mirror of toAddressParam.
     */
    public static PoiSelectParam toPoiSelectParam(AddressParam srcParam) {
        if (srcParam == null) return null;

        PoiSelectParam destParam = new PoiSelectParam();

        destParam.city_id = srcParam.city_id;
        destParam.departure_time = srcParam.departure_time;
        destParam.query = srcParam.query;
        destParam.order_type = srcParam.order_type;
        destParam.assist = srcParam.assist;
        destParam.mansearch = srcParam.mansearch;
        destParam.is_no_cache = srcParam.is_no_cache;
        destParam.is_test = srcParam.is_test;
        destParam.productid = srcParam.productid;
        destParam.accKey = srcParam.accKey;
        destParam.mapType = srcParam.mapType;
        destParam.coordinateType = srcParam.coordinate_type;
        destParam.requesterType = srcParam.requester_type;
        destParam.currentAddress = srcParam.currentAddress;
        // A fresh pair and RpcPoi are always built, even when targetAddress is null. The result
        // therefore always has a non-null startPoiAddressPair, whose rpcPoi may hold null base
        // info.
        PoiSelectPointPair pair = new PoiSelectPointPair();
        RpcPoi poi = new RpcPoi();
        poi.base_info = srcParam.targetAddress;
        pair.rpcPoi = poi;
        destParam.startPoiAddressPair = pair;
        destParam.addressType = srcParam.addressType;
        destParam.showSelectCity = srcParam.showSelectCity;
        destParam.canSelectCity = srcParam.canSelectCity;
        destParam.isCrossCity = srcParam.isCrossCity;
        destParam.showAllCity = srcParam.showAllCity;
        destParam.fontScale = srcParam.fontScale;
        destParam.hideHomeCompany = srcParam.hideHomeCompany;
        destParam.isGlobalRequest = srcParam.isGlobalRequest;
        destParam.searchHint = srcParam.searchHint;
        destParam.passengerType = srcParam.passengerType;
        destParam.managerCallback = srcParam.managerCallback;
        destParam.getUserInfoCallback = srcParam.getUserInfoCallback;
        destParam.setUserInfo(srcParam.getUserInfo());

        return destParam;
    }
}
