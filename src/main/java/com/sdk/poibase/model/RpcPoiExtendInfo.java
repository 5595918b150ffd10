/*
 * Holds display extras for one POI row. Each address attribute marks a highlighted range of the
 * address text.
 */
package com.sdk.poibase.model;

import com.sdk.poibase.model.poi.AddressAttribute;

import java.io.Serializable;
import java.util.List;

/** What the list shows beside a POI: its logo, business district, distance and highlighted address parts. */
public class RpcPoiExtendInfo implements Serializable {
    public String pre_logo_url;
    public String business_district;
    public String distance;
    public List<AddressAttribute> address_attribute;
}
