/*
 * Holds one POI from a server reply: its base facts, its display extras, its nested sub-POIs and
 * the search id it came from.
 */
package com.sdk.poibase.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One POI of a recommendation or suggestion reply, with its sub-POIs (gates, terminals). */
public class RpcPoi implements Serializable {
    public RpcPoiBaseInfo base_info;
    public RpcPoiExtendInfo extend_info;
    public ArrayList<RpcPoi> sub_poi_list;
    public String searchId;

    public boolean hasBaseInfo() {
        return base_info != null;
    }

    /** Base info with a place on the map. */
    public boolean isBaseInfoValid() {
        // A point at exactly (0, 0) counts as having no place. For example, lat 0 with lng 30 is
        // valid, but lat 0 with lng 0 is not.
        return base_info != null && (base_info.lat != 0 || base_info.lng != 0);
    }

    @Override
    public String toString() {
        return "RpcPoi{base_info=" + base_info + ", searchId=" + searchId + '}';
    }
}
