/*
 * Converts between the recommendation model's POI type and the common-address type, and builds a
 * common-address result from the home and company POIs of a recommendation response. The two
 * single converters copy the same set of fields in opposite directions, so a round trip keeps
 * those fields.
 */
package com.sdk.address.util;

import com.sdk.address.R;
import com.sdk.address.fastframe.ResourceProvider;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

public class PoiConverter {

    /**
     * Result always has errno 0 and a non-null list holding zero, one or two entries, home before
     * company; a POI dropped by toCommonPoi is simply left out.
     */
    public static RpcCommon buildCommonAddresses(ResourceProvider context, RpcRecSug rpcRecSug) {
        RpcCommon rpcCommon = new RpcCommon();
        rpcCommon.errno = 0;
        rpcCommon.commonAddresses = new ArrayList<RpcCommonPoi>();
        RpcPoi homePoi = rpcRecSug.home_poi;
        RpcCommonPoi homeCommonPoi = toCommonPoi(homePoi);
        if (homeCommonPoi != null) {
            // The display label comes from resources rather than the POI; type 3 marks the home
            // entry and 4 the company entry.
            homeCommonPoi.name = context.getString(R.string.poi_one_address_home_param);
            homeCommonPoi.type = 3;
            // Replaces the per-POI searchId that toCommonPoi copied with the response-wide search
            // id.
            homeCommonPoi.searchId = rpcRecSug.search_id;
            rpcCommon.commonAddresses.add(homeCommonPoi);
        }
        RpcPoi companyPoi = rpcRecSug.company_poi;
        RpcCommonPoi companyCommonPoi = toCommonPoi(companyPoi);
        if (companyCommonPoi != null) {
            companyCommonPoi.name = context.getString(R.string.poi_one_address_company_param);
            companyCommonPoi.type = 4;
            companyCommonPoi.searchId = rpcRecSug.search_id;
            rpcCommon.commonAddresses.add(companyCommonPoi);
        }
        return rpcCommon;
    }

    /**
     * RpcPoi -> RpcCommonPoi
     */
    public static RpcCommonPoi toCommonPoi(RpcPoi poi) {
        // Returns null when the POI or its base info is missing, which is how buildCommonAddresses
        // skips an absent home or company.
        if (poi != null && poi.base_info != null) {
            RpcCommonPoi rpcCommonPoi = new RpcCommonPoi();
            rpcCommonPoi.displayName = poi.base_info.displayname;
            rpcCommonPoi.address = poi.base_info.address;
            rpcCommonPoi.addressDetail = poi.base_info.addressAll;
            rpcCommonPoi.latitude = poi.base_info.lat;
            rpcCommonPoi.longitude = poi.base_info.lng;
            rpcCommonPoi.cityId = poi.base_info.city_id;
            rpcCommonPoi.cityName = poi.base_info.city_name;
            rpcCommonPoi.poi_id = poi.base_info.poi_id;
            rpcCommonPoi.countryID = poi.base_info.countryId;
            rpcCommonPoi.countryCode = poi.base_info.countryCode;
            // searchId is read from the POI itself, not from its base info.
            rpcCommonPoi.searchId = poi.searchId;
            rpcCommonPoi.srcTag = poi.base_info.srctag;
            return rpcCommonPoi;
        }
        return null;
    }

    /**
     *  RpcCommonPoi -> RpcPoi
     */
    public static RpcPoi toRpcPoi(RpcCommonPoi rpcCommonPoi) {
        // A non-null input always yields a POI with a fresh base info; its fields not copied here
        // keep their defaults.
        if (rpcCommonPoi == null) return null;
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.displayname = rpcCommonPoi.displayName;
        poi.base_info.address = rpcCommonPoi.address;
        poi.base_info.addressAll = rpcCommonPoi.addressDetail;
        poi.base_info.lat = rpcCommonPoi.latitude;
        poi.base_info.lng = rpcCommonPoi.longitude;
        poi.base_info.city_name = rpcCommonPoi.cityName;
        poi.base_info.city_id = rpcCommonPoi.cityId;
        poi.base_info.poi_id = rpcCommonPoi.poi_id;
        poi.base_info.countryId = rpcCommonPoi.countryID;
        poi.base_info.countryCode = rpcCommonPoi.countryCode;
        poi.searchId = rpcCommonPoi.searchId;
        poi.base_info.srctag = rpcCommonPoi.srcTag;
        return poi;
    }
}
