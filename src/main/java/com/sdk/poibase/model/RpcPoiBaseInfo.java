/*
 * Holds the core facts of a POI as the server sends them. copy lets AddressParam.copyParam give
 * each page its own start and target, while the POI tag list stays shared. toRpcCity turns the
 * POI's city id, city name and coordinates into the city the picker shows. city_id is -1 when the
 * server does not give a city.
 */
package com.sdk.poibase.model;

import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The base facts of one POI as the POI server returns them: name, address, place and city.
 */
public class RpcPoiBaseInfo implements Serializable {
    public String poi_id;
    public String displayname;
    public String fullname;
    public String address;
    public String addressAll;
    public double lat;
    public double lng;
    public int city_id = -1;
    public String city_name;
    public String srctag;
    public String searchId;
    public int countryId;
    public String countryCode;
    public ArrayList<RpcPoiBaseInfoTag> poi_tag;

    /** A copy of these fields; the tag list is shared. */
    public RpcPoiBaseInfo copy() {
        // The fields are copied one by one, so a field added to the class must be added here too.
        // Only poi_tag is shared between the copy and the original.
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = poi_id;
        info.displayname = displayname;
        info.fullname = fullname;
        info.address = address;
        info.addressAll = addressAll;
        info.lat = lat;
        info.lng = lng;
        info.city_id = city_id;
        info.city_name = city_name;
        info.srctag = srctag;
        info.searchId = searchId;
        info.countryId = countryId;
        info.countryCode = countryCode;
        info.poi_tag = poi_tag;
        return info;
    }

    /** The city this POI lies in, as the city picker shows it. */
    public RpcCity toRpcCity() {
        // The city's centre is set to this POI's point, not to the city's own centre. The other
        // RpcCity fields keep their defaults, so products is null and hasProduct accepts any
        // product.
        RpcCity city = new RpcCity();
        city.cityId = city_id;
        city.name = city_name;
        city.lat = lat;
        city.lng = lng;
        return city;
    }

    @Override
    public String toString() {
        // The country, tags and search id are left out of the text.
        return "RpcPoiBaseInfo{poi_id=" + poi_id + ", displayname=" + displayname + ", address=" + address
                + ", lat=" + lat + ", lng=" + lng + ", city_id=" + city_id + ", city_name=" + city_name + '}';
    }
}
